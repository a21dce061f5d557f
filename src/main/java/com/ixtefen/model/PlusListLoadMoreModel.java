/*
 * Requests the next page of the plus list for the footer's load-more. The URL is the API host plus
 * the list_ajax path, and the application's token, the list type and the end_id cursor go as
 * parameters. The reply is parsed as DingtoubaoListBean and delivered through
 * PlusListLoadMoreCallback, which wraps the footer presenter callback.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class PlusListLoadMoreModel extends BaseLoadingModel {

	public void loadPlusList(int type, String end_id, Context context,
			PresenterCallback footerPresenterCallback) {
		StringBuffer sb = new StringBuffer();
		sb.append(ApiUrls.getApiHost());
		sb.append("/plus/list_ajax");
		sb.append("?");
		String url = sb.toString();
		RequestParams params = new RequestParams();
		// The context must be an Activity backed by IxteFenApplication, or the cast throws.
		params.put("token", ((IxteFenApplication) ((Activity) context)
				.getApplication()).getToken2());
		params.put("type", type);
		// end_id is sent exactly as the caller passes it, with no empty check, so the caller
		// decides where the next page starts.
		params.put("end_id", end_id);
		requestWithLoading(context, url, params, true,
				new PlusListLoadMoreCallback(this, footerPresenterCallback),
				DingtoubaoListBean.class);
	}
}
