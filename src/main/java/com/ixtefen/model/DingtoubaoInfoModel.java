/*
 * Loads the Dingtoubao plus info for the current user. It builds the /plus/info URL on the API
 * host and sends the session token through requestWithLoading, with DingtoubaoInfoCallback
 * wrapping the presenter callback and DingtoubaoListBean as the response class.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class DingtoubaoInfoModel extends BaseLoadingModel {

    public void loadPlusInfo(Context context, PresenterCallback callback ) {
        StringBuffer sb = new StringBuffer();
        sb.append( ApiUrls.getApiHost() );
        sb.append( "/plus/info" );
        sb.append( "?" );

        RequestParams params = new RequestParams();
        // Context must be an Activity, since it is cast to one to reach the application holding
        // the token.
        IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();
        params.put( "token", app.getToken2() );

        requestWithLoading( context, sb.toString(), params, true, new DingtoubaoInfoCallback( this, callback ), DingtoubaoListBean.class );
    }



}
