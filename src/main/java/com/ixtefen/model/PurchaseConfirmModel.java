/*
 * Fetches pre-confirmation data for a purchase. fetchPreConfirm adds the application's token and
 * builds the pre/confirm URL through a helper. It then sends a loading request whose reply is
 * parsed as PurchaseFinanceBean. Unlike the list models, this one also hands the context to its
 * callback.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.PurchaseFinanceBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class PurchaseConfirmModel extends BaseLoadingModel {

	public void fetchPreConfirm(Context context, PresenterCallback callback) {
		RequestParams params = new RequestParams();
		// The context must be an Activity backed by IxteFenApplication, both here and in the
		// callback.
		params.put("token", ((IxteFenApplication) ((Activity) context)
				.getApplication()).getToken2());
		requestWithLoading(context, buildPreConfirmUrl(), params, true,
				new PurchaseConfirmCallback(this, context, callback),
				PurchaseFinanceBean.class);
	}

	/**
	 * The host is read from ApiUrls on each call, at request time, not when the model is created.
	 */
	private String buildPreConfirmUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(ApiUrls.getApiHost());
		sb.append("/pre/confirm");
		sb.append("?");
		return sb.toString();
	}

}
