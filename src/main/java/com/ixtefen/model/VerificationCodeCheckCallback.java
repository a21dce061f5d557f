/*
 * Relays the reply of VerificationCodeCheckModel to the presenter callback unchanged: the parsed
 * object goes to onSuccess and the failure bean to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class VerificationCodeCheckCallback extends ResponseCallback {

	final VerificationCodeCheckModel model;
	final PresenterCallback callback;

	VerificationCodeCheckCallback(VerificationCodeCheckModel model,
			PresenterCallback callback) {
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
