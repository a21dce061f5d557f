/*
 * Asks OfflineChargeInfoModel, built with the same context, to load offline charge details and
 * relays the raw result to the view through getInfoSuccess or getInfoFail. Both callbacks check
 * the view for null first, so a missing view just drops the reply.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.model.OfflineChargeInfoModel;
import com.ixtefen.view.interfaces.IOfflineChargeInfoView;

public class OfflineChargeInfoPresenter implements PresenterCallback {

	private Context context;
	private OfflineChargeInfoModel model;
	private IOfflineChargeInfoView view;
	
	public OfflineChargeInfoPresenter(Context context, IOfflineChargeInfoView view) {
		this.context = context;
		this.model = new OfflineChargeInfoModel(context);
		this.view = view;
	}
	
	public void loadOfflineChargeInfo() {
		model.loadOfflineCharge(this);
	}

	@Override
	public <T> void onSuccess(T result) {
		if(view != null) 
			view.getInfoSuccess(result);
	}

	@Override
	public <T> void onFail(T result) {
		if(view != null) 
			view.getInfoFail(result);
	}

}
