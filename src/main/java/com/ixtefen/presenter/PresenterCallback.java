/*
 * T is inferred per call, so implementers cast the argument to the bean type they expect.
 */
package com.ixtefen.presenter;

/**
 * Presenter层的回调接口，用于让Model来回调Presenter
 */
public interface PresenterCallback {
	
	public<T>   void onSuccess(T responseInfo) ;  //成功接口，泛型参数化
	
	public <T>  void onFail(T strMsg) ;           //失败接口，泛型参数化
}
