/*
 * Relays the reply of RechargeModel.submitRecharge to the presenter callback unchanged: the parsed
 * object goes to onSuccess and the failure bean to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class RechargeSubmitCallback extends ResponseCallback {

	final RechargeModel model;
	final PresenterCallback callback;

	RechargeSubmitCallback(RechargeModel model, PresenterCallback callback) {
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
