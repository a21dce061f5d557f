/*
 * Loads the tender detail for a caller-given token through requestWithCancelableLoading, with
 * TenderDetailCallback and CurrentDetailsBean.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.CurrentDetailsBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class TenderDetailModel extends BaseLoadingModel {

    public void loadTenderDetail(Context context ,PresenterCallback callback,String token) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost());
        sb.append("/tender/detail");
        sb.append("?");

        RequestParams params = new RequestParams();
        // The token is taken from the argument, not from the application, so the caller decides
        // which session is queried.
        params.add("token",token);
        // Unlike the other models here, this call goes through requestWithCancelableLoading and
        // passes an extra trailing true after the bean class.
        requestWithCancelableLoading( context, sb.toString(), params, true, new TenderDetailCallback( this, callback), CurrentDetailsBean.class, true);
    }




}
