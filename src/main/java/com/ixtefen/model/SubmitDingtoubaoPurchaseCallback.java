/*
 * Handles the reply to a dingtoubao purchase. When a result is parsed, it saves any returned
 * account on the application, using the context the PurchaseModel stored before the request. It
 * then always forwards the result to the presenter callback; failures go straight to onFail.
 */
package com.ixtefen.model;

import android.app.Activity;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoPurchaseResultBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class SubmitDingtoubaoPurchaseCallback extends ResponseCallback {

	/**
	 * This field is shadowed in onModel by a parameter of the same name, which is why this.model
	 * is used to reach the context.
	 */
	final PurchaseModel model;
	final PresenterCallback callback;

	SubmitDingtoubaoPurchaseCallback(PurchaseModel model, PresenterCallback callback) {
		super();
		this.model = model;
		this.callback = callback;
	}

	/**
	 * dingtoubao model (non-Javadoc)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> void onModel(String code, String message, T model) {
		// A null result skips the account update but still reaches onSuccess.
		if (model != null) {
			DingtoubaoPurchaseResultBean dparb = (DingtoubaoPurchaseResultBean) model;
			// A reply without an account leaves the application's current account unchanged.
			if (dparb.account != null) {
				((IxteFenApplication) ((Activity) this.model.context)
						.getApplication()).setAccount(dparb.account);
			}
		}
		callback.onSuccess(model);
	}

	@Override
	public void onFailure(BaseBean bean) {
		callback.onFail(bean);
	}
}
