/*
 * Requests the plus list for the header side of the list. It builds the list_ajax URL from the API
 * host and sends the application's token, the list type and end_id. The DingtoubaoListBean reply
 * goes to PlusListRefreshCallback, which reports to the header presenter callback.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class PlusListRefreshModel extends BaseLoadingModel {

	public void loadPlusList(int type, String end_id, Context context,
			PresenterCallback headerPresenterCallback) {
		StringBuffer sb = new StringBuffer();
		sb.append(ApiUrls.getApiHost());
		sb.append("/plus/list_ajax");
		sb.append("?");
		String url = sb.toString();
		RequestParams params = new RequestParams();
		// The cast fails unless the context is an Activity whose application is a
		// IxteFenApplication.
		params.put("token", ((IxteFenApplication) ((Activity) context)
				.getApplication()).getToken2());
		params.put("type", type);
		// end_id is passed through as given, so the caller picks the starting point of the
		// refreshed data.
		params.put("end_id", end_id);
		requestWithLoading(context, url, params, true, new PlusListRefreshCallback(
				this, headerPresenterCallback), DingtoubaoListBean.class);
	}
}
