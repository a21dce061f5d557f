/*
 * Logs in with the phone number and password from a LoginUrlParameBean and passes the outcome to a
 * LoginCallback that holds this model.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.LoginBean;
import com.ixtefen.bean.LoginUrlParameBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

/**
 * 登录 model
 *
 */
public class LoginModel extends BaseLoadingModel {

    // 登录，把 cancelable的参数设置为true。即加载时按返回键，取消请求
    public void login(Context context, final PresenterCallback callback, LoginUrlParameBean bean) {

        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/user/login").append("?");

        RequestParams p = new RequestParams();
        // Only the phone number and password are sent, and no application token is read.
        p.add("phone", bean.getPhone());
        p.add("password", bean.getPassword());

        // This is the only request in these models made through the cancelable variant, and its
        // final argument turns cancelling on.
        requestWithCancelableLoading(context, sb.toString(), p, true, new LoginCallback(this, callback),
                LoginBean.class, true); //加载时指定，按返回键，终止请求
    }
}
