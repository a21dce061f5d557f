/*
 * A success and a failure callback for fetching user info, both generic in the payload.
 */
package com.ixtefen.view.interfaces;

public interface ICFCAUserInfoView {
    public <T>void  getUserInfoSuccess(T t);
    public  <T>void getUserInfoFail(T t);
}
