/*
 * Submits a Dingtoubao purchase of a money amount with a money coupon id, and exposes the user
 * bean held by the application. purchase sends the session token, coupon id and money to
 * /plus_pre/post through requestWithLoading with DingtoubaoPurchaseCallback and
 * DingtoubaoPurchaseResultBean.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoPurchaseResultBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class DingtoubaoPurchaseModel extends BaseLoadingModel {
    //定投宝
    Context context;

    public void purchase(Context context, String moneyCouponId, String money, PresenterCallback callback) {
        // The field is set before it is read, so it always holds the context of the most recent
        // purchase call; the cast and the request below both use this field.
        this.context = context;
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost());
        sb.append("/plus_pre/post");
        sb.append("?");

        RequestParams params = new RequestParams();
        // The stored context must be an Activity, or the cast to reach the application fails.
        IxteFenApplication app = (IxteFenApplication) ((Activity) this.context).getApplication();
        params.put("token", app.getToken2());
        params.put("money_coupon_id", moneyCouponId);
        params.put("money", money);
        requestWithLoading(this.context, sb.toString(), params, true, new DingtoubaoPurchaseCallback(this, callback), DingtoubaoPurchaseResultBean.class);
    }

    /**
     * Reads the user bean from the application with no request; context must be an Activity.
     */
    public UserBean getUser(Context context) {
        IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();
        return app.getUserBean();
    }


}
