/*
 * Requests an invite code for a phone number through the dismiss-on-offline variant and passes the
 * result to an InviteCodeCallback.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.InviteCodeBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.LogUtil;

/**
 * 获取邀请码
 *
 */
public class InviteCodeModel extends BaseLoadingModel{

    public void getInviteCode(Context context, final PresenterCallback callback, String phoneNumber) {
        LogUtil.log("获取邀请码");
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/register/invite_code").append("?");

        RequestParams p = new RequestParams();
        // The phone number is the only parameter. No token is read, so this request does not
        // depend on a logged-in session.
        p.add("phone",phoneNumber);

        requestDismissOnOffline(context, sb.toString(), p, true, new InviteCodeCallback(this, callback),
                InviteCodeBean.class);
    }
}
