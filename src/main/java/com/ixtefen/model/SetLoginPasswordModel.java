/*
 * Sets the login password after SMS verification and chooses the registration or reset endpoint
 * from the NoticeInfo type. The NoticeInfo fields are reused as carriers: its title holds the SMS
 * session id and its url holds the new password, and these become the sms_sessionid and password
 * parameters.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.SetLoginPasswordBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class SetLoginPasswordModel extends BaseLoadingModel {

    // type 1: registration, type 2: password reset
    public void setLoginPassword(Context context, PresenterCallback callback, NoticeInfo nti) {

        StringBuffer sb = new StringBuffer();
        // For a type other than 1 or 2, neither branch runs and the builder stays empty, so url
        // ends up empty.
        if (nti.getType() == 1) {
            sb.append(ApiUrls.getApiHost());
            sb.append("/register/set_password");
            sb.append("?");
        } else if (nti.getType() == 2) {
            sb.append(ApiUrls.getApiHost());
            sb.append("/password/set");
            sb.append("?");
        }
        String url = sb.toString();
        RequestParams params = new RequestParams();
        params.add("sms_sessionid", nti.getTitle());
        params.add("password", nti.getUrl());
        requestWithLoading(context, url, params, true,
                new SetLoginPasswordCallback(this, callback), SetLoginPasswordBean.class);
    }
}
