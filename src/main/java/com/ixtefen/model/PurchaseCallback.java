/*
 * Handles the reply to PurchaseModel.submitPurchase. If the PurchaseResultBean carries an account,
 * that account replaces the one held by IxteFenApplication, and then the presenter is told of
 * success. Failures are forwarded without touching the application.
 */
package com.ixtefen.model;

import android.app.Activity;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.PurchaseResultBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class PurchaseCallback extends ResponseCallback {

	final PurchaseModel model;
	final PresenterCallback callback;

	PurchaseCallback(PurchaseModel model, PresenterCallback callback) {
		super();
		this.model = model;
		this.callback = callback;
	}

	/**
	 * purchase model (non-Javadoc)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> void onModel(String code, String message, T model) {
		// A null result skips the update but still reaches onSuccess as null.
		if (model != null) {
			PurchaseResultBean prb = (PurchaseResultBean) model;
			// The Activity is PurchaseModel.context as it stands when the reply arrives;
			// submitPurchase sets it before sending.
			if (prb.account != null) {
				((IxteFenApplication) ((Activity) this.model.context)
						.getApplication()).setAccount(prb.account);
			}
		}
		callback.onSuccess(model);
	}

	@Override
	public void onFailure(BaseBean bean) {
		callback.onFail(bean);
	}

}
