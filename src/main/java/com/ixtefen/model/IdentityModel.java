/*
 * Submits real-name verification. It reads the token, name and ID number from an
 * IdentityUrlParameBean and upper-cases the ID number. It then posts them through
 * requestWithLoading with an IdentityCallback that holds this model and the presenter callback.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.IdentityBean;
import com.ixtefen.bean.IdentityUrlParameBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.LogUtil;

/**
 * 实名认证 model
 *
 */
public class IdentityModel extends BaseLoadingModel {

    // 提交实名认证信息
    public void submitIdentity(Context context, final PresenterCallback callback, IdentityUrlParameBean bean) {

        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/user/auth").append("?");

        RequestParams p = new RequestParams();
        p.add("token", bean.getToken());
        p.add("realname", bean.getRealname());
        // toUpperCase sends a trailing "x" as "X". A null idno throws here, before any request is
        // made.
        p.add("idno", bean.getIdno().toUpperCase());
        LogUtil.log("identity", "idno submitted");

        requestWithLoading(context, sb.toString(), p, true, new IdentityCallback(this, callback), IdentityBean.class);
    }

}
