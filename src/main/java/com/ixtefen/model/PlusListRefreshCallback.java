/*
 * Relays PlusListRefreshModel's list reply to the header presenter callback: the parsed object
 * goes to onSuccess and the failure bean to onFail, unchanged.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class PlusListRefreshCallback extends ResponseCallback {

	final PlusListRefreshModel model;
	final PresenterCallback callback;

	PlusListRefreshCallback(PlusListRefreshModel model,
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
