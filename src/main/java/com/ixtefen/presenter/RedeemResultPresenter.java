/*
 * Relays success and fail display requests to the redeem result view. exit refreshes the
 * application's fragments and then finishes the screen, so the context given to the constructor
 * must be an Activity.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.view.interfaces.IRedeemResultView;

public class RedeemResultPresenter {

	private IRedeemResultView view;
	private Context context;
	
	public RedeemResultPresenter(Context context, IRedeemResultView view) {
		this.context = context;
		this.view = view;
	}
	
	public void showSuccess() {
		view.showSuccessView();
	}
	
	public void showFail() {
		view.showFailView();
	}
	
	public void exit() {
		IxteFenApplication.getInstance().refreshFragments();
		((Activity)context).finish();
	}
}
