/*
 * Handles the reply to RedeemModel.redeemCoupon. If the RedeemResultBean carries an account, that
 * account is written to IxteFenApplication through the Activity context given at construction, and
 * then the presenter gets onSuccess. A null result skips the update but still calls onSuccess.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RedeemResultBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class RedeemCallback extends ResponseCallback {

	final RedeemModel model;
	final PresenterCallback callback;
	final Context context;

	RedeemCallback(RedeemModel model, Context context,
			PresenterCallback callback) {
		super();
		this.model = model;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public <T> void onModel(String code, String message, T model) {
		if (model != null) {
			RedeemResultBean prb = (RedeemResultBean) model;
			if (prb.account != null) {
				((IxteFenApplication) ((Activity) context).getApplication())
						.setAccount(prb.account);
			}
		}
		callback.onSuccess(model);
	}

	@Override
	public void onFailure(BaseBean bean) {
		callback.onFail(bean);
	}
}
