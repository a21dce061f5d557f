/*
 * Submits a redeem for a given money amount. redeemCoupon adds the application's token and the
 * amount, then builds the redeem post URL with a helper. It runs a loading request whose reply is
 * parsed as RedeemResultBean and passed, together with the context, to RedeemCallback.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.RedeemResultBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class RedeemModel extends BaseLoadingModel {

	private Context context;

	public void redeemCoupon(Context context, String money,
			PresenterCallback callback) {

		RequestParams params = new RequestParams();
		// The context must be an Activity whose application is a IxteFenApplication.
		params.put("token", ((IxteFenApplication) ((Activity) context)
				.getApplication()).getToken2());
		params.put("money", money);
		requestWithLoading(context, buildRedeemUrl(), params, true,
				new RedeemCallback(this, context, callback),
				RedeemResultBean.class);
	}

	/**
	 * The URL is rebuilt from the current API host on every redeem.
	 */
	private String buildRedeemUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(ApiUrls.getApiHost());
		sb.append("/redeem/post");
		sb.append("?");
		return sb.toString();
	}
}
