/*
 * Loads expected purchase details through PurchasePreModel and shows them on a view that is
 * supplied with each request rather than at construction.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.PurchaseDetailBean;
import com.ixtefen.model.PurchasePreModel;
import com.ixtefen.view.interfaces.IDingtoubaoPurchaseDetailView;

public class DingtoubaoPurchaseDetailPresenter implements PresenterCallback{

	private Context context;
	private PurchasePreModel model;
	/**
	 * Stays null until loadPurchaseDetail runs, so no reply may arrive before the first call.
	 */
	private IDingtoubaoPurchaseDetailView view;
	
	public DingtoubaoPurchaseDetailPresenter(Context context){
		this.context = context;
		model = new PurchasePreModel();
	}
	
	/**
	 * The view is stored before the request so the callback can reach it; the context argument,
	 * not the field, goes to the model.
	 */
	public void loadPurchaseDetail(Context context, String token, IDingtoubaoPurchaseDetailView view) {
		this.view = view;
		model.loadPurchaseExpect(token, context, this);
	}
	
	@Override
	public <T> void onSuccess(T t) {
		// A null reply is cast and reaches the view as null.
		this.view.getDateSuccess((PurchaseDetailBean)t);
	}

	@Override
	public <T> void onFail(T t) {
		this.view.getDateSuccess((PurchaseDetailBean)t);
	}
}
