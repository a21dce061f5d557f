/*
 * Fetches the user's own Dingqi data. loadMyList gets the list, loadListAjax fetches a list for a
 * type and an end_id, and loadHistory fetches history for an end_id. Each request sends the
 * session token and goes through requestWithLoading. loadMyList and loadListAjax give the same
 * response class, DingqiMyListBean, with different callbacks.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingqiHistoryBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

/**
 * 我的定期
 */
public class DingqiMyListModel extends BaseLoadingModel {

    /**
     * 我的定期列表
     * @param context
     * @param callback
     */
    public void loadMyList(Context context, PresenterCallback callback) {
        // The URL is the API host plus "/dinvest/info?", for example host "H" gives
        // "H/dinvest/info?".
        StringBuffer sb = new StringBuffer();
        sb.append( ApiUrls.getApiHost() );
        sb.append( "/dinvest/info" );
        sb.append( "?" );

        RequestParams params = new RequestParams();
        // Context must be an Activity, because it is cast to reach the application that holds the
        // token.
        IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();
        params.put( "token",app.getToken2() );

        requestWithLoading( context, sb.toString(), params, true, new DingqiMyListCallback( this, callback ), DingqiMyListBean.class );
    }

    /**
     *
     * @param type
     * @param endId
     * @param context
     * @param callback
     */
    public void loadListAjax( int type,String endId,Context context, PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append( ApiUrls.getApiHost() );
        sb.append( "/dinvest/list_ajax" );
        sb.append( "?" );

        RequestParams params = new RequestParams();
        IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();
        params.put("token",app.getToken2());
        // type is put as an int while end_id goes in as the given string, so the caller's endId
        // value, whatever it is, reaches the params unchanged.
        params.put("type",type);
        params.put("end_id",endId);

        requestWithLoading( context, sb.toString(), params, true, new DingqiListAjaxCallback( this, callback ), DingqiMyListBean.class );
    }

    /**
     * 定期历史
     * @param context
     * @param callback
     */
    public void loadHistory(String end_id, Context context, PresenterCallback callback ) {
        StringBuffer sb = new StringBuffer();
        sb.append( ApiUrls.getApiHost() );
        RequestParams params = new RequestParams();
        params.put( "token", IxteFenApplication.getInstance().getToken2() );
        params.put("end_id",end_id);
        // Here the path is appended after toString rather than in the buffer, e.g. host "H" yields
        // "H/dinvest/getHistoryInvestList?". The token comes from the application singleton, so
        // context is not cast.
        requestWithLoading( context, sb.toString() + "/dinvest/getHistoryInvestList?", params, true, new DingqiHistoryCallback( this, callback ), DingqiHistoryBean.class );
    }


}
