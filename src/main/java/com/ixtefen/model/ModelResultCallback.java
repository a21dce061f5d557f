/*
 * Passes the outcome of a DepositModel request to a presenter callback unchanged: the parsed
 * object goes to onSuccess and the failure bean to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class ModelResultCallback extends ResponseCallback{

	final DepositModel model;
	final PresenterCallback callback;

	ModelResultCallback(DepositModel model, PresenterCallback callback) {
		super();
		this.model = model;
		this.callback = callback;
	}


	@Override
	public <T> void onModel(String code, String message, T model) {
		// The code and message are dropped here.
		callback.onSuccess(model);
	}

	@Override
	public void onFailure(BaseBean bean) {
		callback.onFail(bean);
	}
}
