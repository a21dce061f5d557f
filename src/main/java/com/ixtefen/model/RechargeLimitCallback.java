/*
 * Forwards the reply of RechargeModel.fetchRechargeLimit to a RechargeListener rather than to a
 * PresenterCallback: the parsed object goes to onSuccess and the failure bean to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;

class RechargeLimitCallback extends ResponseCallback {

	final RechargeModel model;
	final RechargeModel.RechargeListener callback;

	RechargeLimitCallback(RechargeModel model, RechargeModel.RechargeListener callback) {
		super();
		this.model = model;
		this.callback = callback;
	}

	@Override
	public <T> void onModel(String code, String message, T model) {
		callback.onSuccess(model);
	}

	@Override
	public void onFailure(BaseBean bean) {
		callback.onFail(bean);
	}

}
