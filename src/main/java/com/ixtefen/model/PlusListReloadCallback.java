/*
 * Relays PlusListReloadModel's list reply to the header presenter callback: the parsed object goes
 * to onSuccess and the failure bean to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class PlusListReloadCallback extends ResponseCallback {

	final PlusListReloadModel model;
	final PresenterCallback callback;

	PlusListReloadCallback(PlusListReloadModel model,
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
