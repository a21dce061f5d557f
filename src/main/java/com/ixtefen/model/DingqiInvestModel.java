/*
 * Loads a paged Dingqi borrow list, loads one borrow's details, and submits an investment against
 * a borrow id. Each request builds a /dinvest URL on the API host, adds the session token from the
 * application, and goes through requestWithLoading with its own callback and response bean class.
 * getUser reads the user bean already held by the application, with no network call.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingqiDetailBean;
import com.ixtefen.bean.DingqiInvestListBean;
import com.ixtefen.bean.DingqiInvestResultBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

/**
 * 定期投资，标的信息
 */
public class DingqiInvestModel extends BaseLoadingModel {

    /**
     * page is sent as its decimal string, e.g. 2 becomes "2". The context must be an Activity,
     * since it is cast to one to reach the application for the token.
     */
    public void loadBorrowList(Context context, int page, PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append( ApiUrls.getApiHost() );
        sb.append( "/dinvest/borrow" );
        sb.append( "?" );

        RequestParams params = new RequestParams();
        IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();
        params.put( "token",app.getToken2() );
        params.put( "page", "" + page );

        requestWithLoading( context, sb.toString(), params, true, new DingqiBorrowListCallback( this, callback ), DingqiInvestListBean.class );
    }

    /**
     * Unlike loadBorrowList, the token comes from the application singleton, so context is not
     * cast here and is only passed on to the request.
     */
    public void loadBorrowInfo(Context context, String borrowId,PresenterCallback callback ) {
        StringBuffer sb = new StringBuffer();
        sb.append( ApiUrls.getApiHost() );
        sb.append( "/dinvest/borrowInfo" );
        sb.append( "?" );

        RequestParams params = new RequestParams();
        params.add("borrow_id", borrowId);
        params.add("token", IxteFenApplication.getInstance().getToken2());


        requestWithLoading( context, sb.toString(), params, true, new DingqiBorrowInfoCallback( this, callback ), DingqiDetailBean.class );
    }

    /**
     * investMoney and forceInvest are sent as the given strings under invest_money and
     * is_force_invest; this method does no checking of the amount or the flag before the request.
     */
    public void invest(Context context, String borrowId,String investMoney ,String forceInvest, PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append( ApiUrls.getApiHost() );
        sb.append( "/dinvest/invest" );
        sb.append( "?" );

        RequestParams params = new RequestParams();
        params.add("token", IxteFenApplication.getInstance().getToken2());
        params.add("borrow_id", borrowId);
        params.add("is_force_invest", forceInvest);
        params.add("invest_money",investMoney);

        requestWithLoading( context, sb.toString(), params, true, new DingqiInvestCallback( this, callback ), DingqiInvestResultBean.class );
    }

    /**
     * Returns the user bean held by the application without a request; context must be an Activity
     * for the cast to succeed.
     */
    public UserBean getUser(Context context) {
        IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();
        return app.getUserBean();
    }

}
