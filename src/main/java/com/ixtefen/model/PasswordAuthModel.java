/*
 * Sends a token and a password to the password auth endpoint and parses the reply only as the
 * generic BaseBean, which PasswordAuthCallback then receives.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class PasswordAuthModel extends BaseLoadingModel {

    public void authPassword(Context context, String token, String password,
            PresenterCallback callback) {
        // The URL ends in "?" with no query of its own; both values are carried in params.
        StringBuffer sb = new StringBuffer().append(ApiUrls.getApiHost());
        sb.append("/user/auth_pwd").append("?");
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("password", password);
        requestWithCancelableLoading(context, sb.toString(), params, true, new PasswordAuthCallback(this, callback), BaseBean.class, true);
    }
}
