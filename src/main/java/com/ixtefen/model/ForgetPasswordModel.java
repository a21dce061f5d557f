/*
 * Starts password recovery for a phone number by sending it to /password/find through
 * requestWithLoading, with ForgetPasswordCallback and ForgetPasswordBean.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.ForgetPasswordBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class ForgetPasswordModel extends BaseLoadingModel {

    public void findPassword(Context context, PresenterCallback callback, String phone) {
        StringBuffer sb = new StringBuffer();
        sb.append( ApiUrls.getApiHost() );
        sb.append( "/password/find" );
        sb.append( "?" );

        RequestParams params = new RequestParams();
        // Only the phone is sent. No token is added, so this request does not depend on a
        // logged-in session.
        params.add("phone",phone);

        requestWithLoading( context, sb.toString(), params, true, new ForgetPasswordCallback( this, callback ), ForgetPasswordBean.class );
    }

}
