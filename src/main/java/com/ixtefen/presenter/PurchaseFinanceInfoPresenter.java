/*
 * Loads pre-confirmation data for a purchase through PurchaseConfirmModel and hands the untouched
 * result to the view's refreshView. The failure callback has no body, so a failed request leaves
 * the view as it was.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.model.PurchaseConfirmModel;
import com.ixtefen.view.interfaces.IPurchaseFinanceView;

public class PurchaseFinanceInfoPresenter implements PresenterCallback {

	private PurchaseConfirmModel model;
	private IPurchaseFinanceView view;
	private Context context;

	public PurchaseFinanceInfoPresenter(Context context, IPurchaseFinanceView mView) {
		this.context = context;
		this.view = mView;
		model = new PurchaseConfirmModel();
	}
	
	public void loadPurchaseFinance() {
		model.fetchPreConfirm(context, this);
	}
	
	
	@Override
	public <T> void onSuccess(T result) {
		view.refreshView(result);
	}

	@Override
	public <T> void onFail(T result) {
		
	}
}
