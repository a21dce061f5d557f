/*
 * A success and a failure callback for registration, both generic in the payload.
 */
package com.ixtefen.view.interfaces;

public interface ICFCARegisterView {
    public <T>void registerSuccess(T t);
    public <T>void registerFail(T t);
}
