/*
 * Sends a redeem request for an amount and, on success, opens the result screen in place of the
 * current one. redeem reports zero to the view; any other amount goes to the model as text, with
 * this presenter as the callback. onSuccess puts the result into an Intent and starts the result
 * screen.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.model.RedeemModel;
import com.ixtefen.view.activity.RedeemResultActivity;
import com.ixtefen.view.interfaces.IRedeemView;

import java.io.Serializable;

/**
 * 兑换
 */
public class CurrentRedeemPresenter implements PresenterCallback {

	/**
	 * Cast to Activity in finishPage and onSuccess, so it must be an Activity.
	 */
	private Context context;
	private RedeemModel model;
	private IRedeemView view;

	public CurrentRedeemPresenter(Context context, IRedeemView view) {
		this.context = context;
		this.view = view;
		this.model = new RedeemModel();
	}

	public void redeem(double money) {
		// Only exactly zero is rejected here; negative amounts are passed on unchanged.
		if (0 == money) {
			view.showInvalidAmount();
		} else {
			// The double goes out as text, e.g. 50 becomes "50.0".
			model.redeemCoupon(context, "" + money, this);
		}
	}

	public void finishPage() {
		((Activity) context).finish();
	}

	@Override
	public <T> void onSuccess(T result) {
		Intent it = new Intent(context, RedeemResultActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The result must implement Serializable, or this cast throws ClassCastException.
		it.putExtra("RedeemResultBean", (Serializable) result);
		context.startActivity(it);
		((Activity) context).finish();
	}

	@Override
	public <T> void onFail(T result) {

	}
}
