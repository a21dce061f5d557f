/*
 * Fetches the user's investment info with the application token and forwards the result, named as
 * DingqiMyListBean, to an InvestInfoCallback.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

/**
 * 投资页 model
 *
 */
public class InvestInfoModel extends BaseLoadingModel {

    public void getInvestInfo(Context context, final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/dinvest/info").append("?");

        RequestParams params = new RequestParams();
        // The cast requires an Activity context. An application or service context throws
        // ClassCastException here, before any request is sent.
        IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();
        params.put("token", app.getToken2());

        requestWithLoading(context, sb.toString(), params, true, new InvestInfoCallback(this, callback),
                DingqiMyListBean.class);
    }

}
