/*
 * Asks the server to send an SMS verification code for a session. flag selects the registration or
 * password-reset endpoint, and only the session id is sent. The reply is parsed as RegisterBean
 * and handled by VerificationCodeSendCallback.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.RegisterBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class VerificationCodeSendModel extends BaseLoadingModel {

	// flag 1: registration, flag 2: password reset
	public void sendVerificationCode(Context context, String sessionId, int flag,PresenterCallback callback) {
		StringBuffer sb = new StringBuffer();
		if(flag == 1){
			sb.append(ApiUrls.getApiHost());
			sb.append("/register/send_vcode");
			sb.append("?");
		} else if(flag == 2){
			sb.append(ApiUrls.getApiHost());
			sb.append("/password/send_vcode");
			sb.append("?");
		}
		// For a flag other than 1 or 2, nothing is appended and url is empty.
		String url = sb.toString();
		RequestParams params = new RequestParams();
		params.add("sms_sessionid", sessionId);
		requestWithLoading(context, url, params, true,
				new VerificationCodeSendCallback(this, callback),
				RegisterBean.class);
	}
}
