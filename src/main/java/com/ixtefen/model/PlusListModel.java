/*
 * Loads the plus list using the same endpoint and the same token, type and end_id parameters as
 * the refresh, reload and load-more models. Only the response handler differs: here the reply is
 * parsed as DingtoubaoListBean and handed to PlusListCallback, which forwards it to the footer
 * presenter callback.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class PlusListModel extends BaseLoadingModel {

	public void loadPlusList(int type, String end_id, Context context,
			PresenterCallback footerPresenterCallback) {

		StringBuffer sb = new StringBuffer();
		sb.append(ApiUrls.getApiHost());
		sb.append("/plus/list_ajax");
		sb.append("?");
		String url = sb.toString();
		RequestParams params = new RequestParams();
		// The context must be an Activity whose application is a IxteFenApplication, or this
		// cast throws ClassCastException.
		params.put("token", ((IxteFenApplication) ((Activity) context)
				.getApplication()).getToken2());
		params.put("type", type);
		// type and end_id are sent unchanged, so paging depends entirely on the values the caller
		// supplies.
		params.put("end_id", end_id);
		requestWithLoading(context, url, params, true, new PlusListCallback(
				this, footerPresenterCallback), DingtoubaoListBean.class);
	}
}
