/*
 * Logs into the wallet service with the application-wide second token and delivers the
 * WalletLoginBean response to WalletLoginCallback through the cancelable loading request.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.WalletLoginBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class WalletLoginModel extends BaseLoadingModel {
	public void walletLogin(Context context, PresenterCallback callback) {
		StringBuffer sb = new StringBuffer().append(ApiUrls.getApiHost());
		sb.append("/wallet/login").append("?");
		// The token is read from the application singleton at call time instead of being passed in
		// by the caller.
		String token2 = IxteFenApplication.getInstance().getToken2();
		RequestParams params = new RequestParams();
		params.put("token", token2);
		requestWithCancelableLoading(context, sb.toString(), params, true, new WalletLoginCallback(this, callback), WalletLoginBean.class, true);
	}
}
