/*
 * Relays PlusListLoadMoreModel's list reply to the footer presenter callback: the parsed object
 * goes to onSuccess and the failure bean to onFail, with no processing.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class PlusListLoadMoreCallback extends ResponseCallback {

	final PlusListLoadMoreModel model;
	final PresenterCallback callback;
	
    PlusListLoadMoreCallback(PlusListLoadMoreModel model,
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
