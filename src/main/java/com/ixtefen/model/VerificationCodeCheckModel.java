/*
 * Checks an SMS verification code with the server. flag selects the registration or password-reset
 * check endpoint, and the session id and code are sent as parameters. The reply is parsed as
 * RegisterBean and handled by VerificationCodeCheckCallback.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.RegisterBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class VerificationCodeCheckModel extends BaseLoadingModel {

	// flag 1: registration, flag 2: password reset
	public void checkVerificationCode(Context context, String sessionId,
			String vcode, int flag ,PresenterCallback callback) {
		StringBuffer sb = new StringBuffer();
		if(flag == 1){
			sb.append(ApiUrls.getApiHost());
			sb.append("/register/check_vcode");
			sb.append("?");
		} else if(flag == 2){
			sb.append(ApiUrls.getApiHost());
			sb.append("/password/check_vcode");
			sb.append("?");
		}
		// A flag other than 1 or 2 matches neither branch, so url is empty at this point.
		String url = sb.toString();
		RequestParams params = new RequestParams();
		params.add("sms_sessionid", sessionId);
		params.add("phone_vcode", vcode);
		requestWithLoading(context, url, params, true,
				new VerificationCodeCheckCallback(this, callback),
				RegisterBean.class);
	}
}
