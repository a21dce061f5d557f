/*
 * Handles the reply to PurchaseConfirmModel.fetchPreConfirm. A PurchaseFinanceBean may carry an
 * account and a user, and each one present is written to IxteFenApplication before the presenter
 * gets onSuccess. Unlike PurchaseCallback, it keeps its own context from construction, so it does
 * not depend on any field of the model.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.PurchaseFinanceBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class PurchaseConfirmCallback extends ResponseCallback{

	final PurchaseConfirmModel model;
	final PresenterCallback callback;
	final Context context;
	
	PurchaseConfirmCallback(PurchaseConfirmModel model, Context context, PresenterCallback callback) {
		super();
		this.model = model;
		this.context = context;
		this.callback = callback;
	}

	/* (non-Javadoc)
	 * @see com.ixtefen.net.ResponseCallback#onModel(java.lang.String, java.lang.String, java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> void onModel(String code, String message, T model) {
		// A null result skips both updates but still calls onSuccess with null.
		if (model != null) {
			PurchaseFinanceBean pf = (PurchaseFinanceBean) model;
			// The account and user are checked on their own, so a reply with only one of them
			// leaves the other cached value as it was.
			if (pf.account != null) {
				((IxteFenApplication) ((Activity) context)
						.getApplication()).setAccount(pf.account);
			}
			if (pf.user != null) {
				((IxteFenApplication) ((Activity) context)
						.getApplication()).setUser(pf.user);
			}
		}
		callback.onSuccess(model);
	}

	/* (non-Javadoc)
	 * @see com.ixtefen.net.ResponseCallback#onFailure(com.ixtefen.bean.BaseBean)
	 */
	@Override
	public void onFailure(BaseBean bean) {
		callback.onFail(bean);
	}

	
}
