/*
 * Reloads the plus list from the same list_ajax endpoint with the application's token, the list
 * type and end_id as parameters. The reply is parsed as DingtoubaoListBean and passed to
 * PlusListReloadCallback, which wraps the header presenter callback and so reports on the header
 * path.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class PlusListReloadModel extends BaseLoadingModel {

	public void loadPlusList(int type, String end_id, Context context,
			PresenterCallback headerPresenterCallback) {
		StringBuffer sb = new StringBuffer();
		sb.append(ApiUrls.getApiHost());
		sb.append("/plus/list_ajax");
		sb.append("?");
		String url = sb.toString();
		RequestParams params = new RequestParams();
		// The cast requires an Activity context backed by IxteFenApplication.
		params.put("token", ((IxteFenApplication) ((Activity) context)
				.getApplication()).getToken2());
		params.put("type", type);
		// end_id goes out unchanged; the caller chooses which point to reload from.
		params.put("end_id", end_id);
		requestWithLoading(context, url, params, true, new PlusListReloadCallback(
				this, headerPresenterCallback), DingtoubaoListBean.class);
	}
}
