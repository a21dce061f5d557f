/*
 * Passes the outcome of an OfflineChargeInfoModel request to the presenter callback unchanged: the
 * parsed object goes to onSuccess and the failure bean to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class OfflineChargeInfoCallback extends ResponseCallback {

	final OfflineChargeInfoModel model;
	final PresenterCallback callback;

	OfflineChargeInfoCallback(OfflineChargeInfoModel model,
			PresenterCallback callback) {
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
