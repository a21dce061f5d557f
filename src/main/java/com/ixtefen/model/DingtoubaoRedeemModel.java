/*
 * Redeems a money amount from a Dingtoubao holding identified by plus_pre_id. redeem sends the
 * session token, money and id to /plus_redeem/post through requestWithLoading, with
 * DingtoubaoRedeemResultBean as the response class.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoRedeemResultBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class DingtoubaoRedeemModel extends BaseLoadingModel {
    //定投宝
    private Context context;

    public void redeem(Context context, String money, String plus_pre_id, PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost());
        sb.append("/plus_redeem/post");
        sb.append("?");

        RequestParams params = new RequestParams();
        // Context must be an Activity, since it is cast to reach the application for the token.
        IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();
        params.put("token", app.getToken2());
        params.put("money", money);
        params.put("plus_pre_id", plus_pre_id);
        // Unlike the other callbacks here, DingtoubaoRedeemCallback is also given the context
        // along with this model and the presenter callback.
        requestWithLoading(context, sb.toString(), params, true, new DingtoubaoRedeemCallback(this, context, callback), DingtoubaoRedeemResultBean.class);
    }


}
