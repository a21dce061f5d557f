/*
 * Requests the account info endpoint for a token the caller supplies. The response is parsed into
 * a WealthBean and handed to AccountInfoCallback, which receives this model, the context and the
 * presenter callback.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.WealthBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class AccountInfoModel extends BaseLoadingModel {

    public void fetchAccountInfo(Context context, String token, PresenterCallback callback) {
        StringBuffer sb = new StringBuffer().append(ApiUrls.getApiHost());
        sb.append("/account/info").append("?");
        RequestParams params = new RequestParams();
        params.put("token", token);
        requestWithCancelableLoading(context, sb.toString(), params, true, new AccountInfoCallback(this, context, callback), WealthBean.class, true);
    }
}
