/*
 * Asks the server what a purchase of a given money amount is expected to yield, using the
 * /plus_pre/expect endpoint. The session token and the amount go through requestWithLoading, with
 * PurchasePreCallback and PurchaseDetailBean.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.PurchaseDetailBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class PurchasePreModel  extends BaseLoadingModel {

    /**
     * 申购预期
     * @param money
     * @param context
     * @param callback
     */
    public void loadPurchaseExpect(String money, Context context, PresenterCallback callback ) {
        StringBuffer sb = new StringBuffer();
        sb.append( ApiUrls.getApiHost() );
        sb.append( "/plus_pre/expect" );
        sb.append( "?" );

        RequestParams params = new RequestParams();
        params.add( "token", IxteFenApplication.getInstance().getToken2() );
        params.add( "money", money );

        // money is passed as the caller's string, unparsed, so any formatting or range check has
        // to happen before this call.
        requestWithLoading( context, sb.toString(), params, true, new PurchasePreCallback( this, callback ), PurchaseDetailBean.class );
    }
}
