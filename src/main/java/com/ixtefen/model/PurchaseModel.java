package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoPurchaseResultBean;
import com.ixtefen.bean.PurchaseResultBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

/**
 * Both submit methods store their context in this field. The callbacks read it later to update the
 * account, so the most recent call's context wins.
 */
public class PurchaseModel extends BaseLoadingModel {
	Context context;

	public void submitDingtoubaoPurchase(Context context, String couponId,
			String money, PresenterCallback callback) {
		// Must be set before the request, because SubmitDingtoubaoPurchaseCallback reads model.context
		// when the result arrives.
		this.context = context;
		StringBuffer sb = new StringBuffer();
		sb.append(ApiUrls.getApiHost());
		sb.append("/plus_pre/post");
		sb.append("?");
		String url = sb.toString();
		RequestParams params = new RequestParams();
		// The context must be an Activity whose application is a IxteFenApplication.
		params.put("token", ((IxteFenApplication) ((Activity) this.context)
				.getApplication()).getToken2());
		params.put("money_coupon_id", couponId);
		params.put("money", money);
		requestWithLoading(this.context, url, params, true,
				new SubmitDingtoubaoPurchaseCallback(this, callback),
				DingtoubaoPurchaseResultBean.class);
	}

	/**
	 * Reads the cached user. It throws if the context is not an Activity backed by
	 * IxteFenApplication.
	 */
	public UserBean getUser(Context context) {
		return ((IxteFenApplication) ((Activity) context).getApplication())
				.getUserBean();
	}

	/**
	 * request when purchase confirm
	 * 
	 * @param context
	 * @param couponId
	 * @param money
	 * @param callback
	 */
	public void submitPurchase(Context context, String couponId,
			String money, PresenterCallback callback) {
		// PurchaseCallback reads this field when the response arrives, so it has to be set before
		// sending.
		this.context = context;
		RequestParams params = new RequestParams();
		params.put("token", ((IxteFenApplication) ((Activity) this.context)
				.getApplication()).getToken2());
		params.put("money", money);
		params.put("money_coupon_id", couponId);
		requestWithLoading(this.context, buildPurchaseUrl(), params, true,
				new PurchaseCallback(this, callback), PurchaseResultBean.class);
	}

	private String buildPurchaseUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(ApiUrls.getApiHost());
		sb.append("/pre/post");
		sb.append("?");
		return sb.toString();
	}
}
