/*
 * Sends a register request for a token with a cancelable loading dialog. The reply data is parsed
 * into CFCAInfoBean and passed to a CfcaRegisterCallback built from this model and the presenter
 * callback.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.CFCAInfoBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class CfcaRegisterModel extends BaseLoadingModel {

    public void registerCfca(Context ctx, final PresenterCallback cb, String token) {
        String prefix = ApiUrls.getApiHost();
        String url = new StringBuffer().append(prefix)
                .append("/cfca/register").append("?").toString();
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        requestWithCancelableLoading(ctx, url, requestParams, true,
                new CfcaRegisterCallback(this, cb),
                CFCAInfoBean.class, true);
    }
}
