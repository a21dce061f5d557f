/*
 * Sends a password change for the signed-in user. It builds the change-password URL from the API
 * host and adds the token, old password and new password as parameters. It then runs the inherited
 * loading request, whose ModifyLoginPasswordBean reply reaches the caller through
 * ChangePasswordCallback.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.ModifyLoginPasswordBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class ChangePasswordModel extends BaseLoadingModel {

	public void changePassword(Context context, PresenterCallback callback,
			@android.support.annotation.NonNull String token, @android.support.annotation.NonNull String oldPassword,
			@android.support.annotation.NonNull String newPassword) {
		StringBuffer sb = new StringBuffer();
		sb.append(ApiUrls.getApiHost());
		sb.append("/user/chg_pwd");
		sb.append("?");
		String url = sb.toString();
		RequestParams params = new RequestParams();
		params.add("token", token);
		params.add("old_password", oldPassword);
		params.add("new_password", newPassword);
		// This model is passed as the owner of the new callback, which wraps the caller's
		// presenter callback.
		requestWithLoading(context, url, params, true,
				new ChangePasswordCallback(this, callback),
				ModifyLoginPasswordBean.class);
	}
}
