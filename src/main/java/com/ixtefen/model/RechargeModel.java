/*
 * Sends recharge requests. submitRecharge posts the token and amount from a RechargeUrlParameBean
 * to the charge post endpoint. fetchRechargeLimit asks the bank-limit endpoint about one bank by
 * its short name. Each call parses its reply into its own bean and answers through a callback that
 * wraps the caller's listener; the limit query reports to the nested RechargeListener instead of a
 * PresenterCallback.
 */
package com.ixtefen.model;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.bean.RechargeBean;
import com.ixtefen.bean.RechargeLimitBean;
import com.ixtefen.bean.RechargeUrlParameBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class RechargeModel extends BaseLoadingModel {

	public void submitRecharge(Context context,
			PresenterCallback callback, RechargeUrlParameBean rechargeBean) {

		StringBuffer sb = new StringBuffer();
		sb.append(ApiUrls.getApiHost());
		sb.append("/charge/post");
		sb.append("?");
		String url = sb.toString();
		RequestParams params = new RequestParams();
		// Token and money are read from the bean, so the bean must be filled before this call.
		params.add("token", rechargeBean.getToken());
		params.add("money", rechargeBean.getMoney());
		requestWithLoading(context, url, params, true,
				new RechargeSubmitCallback(this, callback), RechargeBean.class);
	}

	public void fetchRechargeLimit(Context context, String token, String shortName, RechargeListener callback) {
		StringBuffer sb = new StringBuffer();
		sb.append(ApiUrls.getApiHost());
		sb.append("/charge/banklimit");
		sb.append("?");
		String url = sb.toString();
		RequestParams params = new RequestParams();
		// The token is optional: a null or empty token leaves the parameter out, so the limit can
		// be queried without one.
		if(!TextUtils.isEmpty(token))
			params.add("token", token);
		params.add("bank_short_name", shortName);
		requestWithLoading(context, url, params, true,
				new RechargeLimitCallback(this, callback), RechargeLimitBean.class);
	}

	/**
	 * The success and fail hooks are generic and each call site fixes T, so implementations have
	 * to cast the result to the bean they expect.
	 */
	public interface RechargeListener {
		public <T> void onSuccess(T result);

		public <T> void onFail(T result);
	}
}
