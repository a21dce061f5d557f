/*
 * Sends the two steps of a code exchange: a request asking the server to send a code for a token,
 * and a request checking a code against that token. Both use a cancelable loading dialog and
 * encoding, and parse the reply data into CFCAInfoBean.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.CFCAInfoBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class CfcaCodeModel extends BaseLoadingModel {

    public void sendCfcaCode(Context ctx, final PresenterCallback cb, String token) {
        String prefix = ApiUrls.getApiHost();
        // For host "H" this gives "H/cfca/send_code?", with the parameters left to RequestParams.
        String url = new StringBuffer().append(prefix)
                .append("/cfca/send_code").append("?").toString();
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        requestWithCancelableLoading(ctx, url, requestParams, true,
                new CfcaSendCodeCallback(this, cb),
                CFCAInfoBean.class, true);
    }

    public void checkCfcaCode(Context ctx, final PresenterCallback cb, String token, String code) {
        String prefix = ApiUrls.getApiHost();
        String url = new StringBuffer().append(prefix)
                .append("/cfca/check_code").append("?").toString();
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        // The token and the code go in one parameter set, sent to "/cfca/check_code?".
        requestParams.put("code", code);
        requestWithCancelableLoading(ctx, url, requestParams, true,
                new CfcaCheckCodeCallback(this, cb),
                CFCAInfoBean.class, true);
    }
}
