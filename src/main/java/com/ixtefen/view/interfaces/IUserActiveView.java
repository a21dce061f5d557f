/*
 * A success and a failure callback for user activation, generic in the bean type.
 */
package com.ixtefen.view.interfaces;

public interface IUserActiveView {
    public <T> void userActiveSuccess(T bean);
    public <T> void userActiveFail(T bean);
}
