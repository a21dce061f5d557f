/*
 * Relays the reply of RegisterModel.register to the presenter callback unchanged: the parsed
 * object goes to onSuccess and the failure bean to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class RegisterCallback extends ResponseCallback {

	final RegisterModel model;
	final PresenterCallback callback;

	RegisterCallback(RegisterModel model, PresenterCallback callback) {
		super();
		this.model = model;
		this.callback = callback;
	}

	@Override
	public <T> void onModel(String code, String message, T model) {
		// The code and message are not forwarded.
		callback.onSuccess(model);
	}

	@Override
	public void onFailure(BaseBean bean) {
		callback.onFail(bean);
	}
}
