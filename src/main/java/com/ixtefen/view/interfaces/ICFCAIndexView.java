/*
 * A success and a failure callback for fetching info, both generic in the payload.
 */
package com.ixtefen.view.interfaces;

public interface ICFCAIndexView {
    public <T>void getCFCAInfoSuccess(T t);
    public <T>void getCFCAInfoFail(T t);
}
