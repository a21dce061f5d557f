/*
 * Starts registration for a phone number. The phone is always sent, while the invite code and type
 * id are added only when they are non-empty. The request runs through the cancelable loading
 * variant, and its RegisterBean reply is handled by RegisterCallback.
 */
package com.ixtefen.model;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.bean.RegisterBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class RegisterModel extends BaseLoadingModel {

	public void register(Context context, String phoneno, String typeId,
			String inviteCode, PresenterCallback callback) {
		StringBuffer sb = new StringBuffer();
		sb.append(ApiUrls.getApiHost());
		sb.append("/register/post");
		sb.append("?");
		String url = sb.toString();
		RequestParams params = new RequestParams();
		params.add("phone", phoneno);
		// With no invite code, the invite_code key is left out entirely instead of being sent
		// empty.
		if (!TextUtils.isEmpty(inviteCode)) {
			params.add("invite_code", inviteCode);
		}
		if (!TextUtils.isEmpty(typeId)) {
			params.add("type_id", typeId);
		}
		// Unlike the other models here, this call uses the cancelable loading request.
		requestWithCancelableLoading(context, url, params, true, new RegisterCallback(this, callback),
				RegisterBean.class, true);
	}
}
