/*
 * Queries the deposit activated-user endpoint for the current session, sending the application's
 * second token, and routes the BankDepositAuth response to DepositAuthCallback.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BankDepositAuth;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class DepositAuthModel extends BaseLoadingModel {

    public void fetchDepositAuth(Context context, PresenterCallback callback) {
        StringBuffer sb = new StringBuffer().append(ApiUrls.getApiHost());
        sb.append("/deposit/activated_user").append("?");
        RequestParams params = new RequestParams();
        // This uses add rather than put, and the token is taken from the application singleton at
        // call time rather than from the caller.
        params.add("token", IxteFenApplication.getInstance().getToken2());
        requestWithLoading(context, sb.toString(), params, true, new DepositAuthCallback(this, callback), BankDepositAuth.class);
    }
}
