/*
 * Passes success and fail display requests straight to the result view. finishPage asks the
 * application to refresh its fragments before finishing the screen, and it needs the context to be
 * an Activity because it casts the context to one.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.view.interfaces.IPurchaseFinaceResultView;

public class PurchaseFinanceResultPresenter {

	private IPurchaseFinaceResultView view;
	private Context context;
	
	public PurchaseFinanceResultPresenter(Context context, IPurchaseFinaceResultView view) {
		this.context = context;
		this.view = view;
	}
	
	public void showSuccess() {
		view.showSuccessView();
	}
	
	public void showFail() {
		view.showFailView();
	}
	
	public void finishPage() {
		IxteFenApplication.getInstance().refreshFragments();
		((Activity)context).finish();
	}
}
