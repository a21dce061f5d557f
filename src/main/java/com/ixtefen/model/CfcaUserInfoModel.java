/*
 * Fetches user info for a token with a cancelable loading dialog. Unlike the other cfca models, it
 * parses the reply data into CFCAUserInfoBean and passes it to a CfcaUserInfoCallback.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.CFCAUserInfoBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class CfcaUserInfoModel extends BaseLoadingModel {

    public void fetchCfcaUserInfo(Context ctx, final PresenterCallback cb, String token) {
        String prefix = ApiUrls.getApiHost();
        String url = new StringBuffer().append(prefix).append("/cfca/user_info").append("?").toString();
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        requestWithCancelableLoading(ctx, url, requestParams, true,
                new CfcaUserInfoCallback(this, cb),
                CFCAUserInfoBean.class, true);
    }
}
