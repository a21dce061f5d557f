/*
 * Relays the result of the password-change request to the presenter. A parsed response goes to
 * onSuccess and a failure bean goes to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class ChangePasswordCallback extends ResponseCallback {

	final ChangePasswordModel model;
	final PresenterCallback callback;

	ChangePasswordCallback(ChangePasswordModel model,
			PresenterCallback callback) {
		this.model = model;
		this.callback = callback;
	}

	@Override
	public <T> void onModel(String code, String message, T model) {
		// The code and message arguments are not passed on; the presenter only sees the parsed
		// object.
		callback.onSuccess(model);
	}

	@Override
	public void onFailure(BaseBean bean) {
		callback.onFail(bean);
	}

}
