/*
 * Fetches index data for a token in one cancelable loading request. The reply data is parsed into
 * CFCAInfoBean and passed to a CfcaIndexCallback built from this model and the presenter callback.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.CFCAInfoBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class CfcaIndexModel extends BaseLoadingModel {

    public void fetchCfcaIndex(Context ctx, final PresenterCallback cb, String token) {
        String prefix = ApiUrls.getApiHost();
        String url = new StringBuffer().append(prefix)
                .append("/cfca/index").append("?").toString();
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        requestWithCancelableLoading(ctx, url, requestParams, true, new CfcaIndexCallback(this, cb),
                CFCAInfoBean.class, true);
    }
}
