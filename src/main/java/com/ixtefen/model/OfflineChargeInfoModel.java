/*
 * Loads the offline charge information for the current user. loadOfflineCharge sends the session
 * token to /deposit/offline_charge through requestDismissOnOffline, with OfflineChargeInfoCallback
 * and OfflineChargeBean.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.OfflineChargeBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class OfflineChargeInfoModel extends BaseLoadingModel {

    /**
     * Context given at construction and reused for every request, so loadOfflineCharge takes only
     * the callback.
     */
    private Context context;

    public OfflineChargeInfoModel(Context context) {
        this.context = context;
    }

    private String buildUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost());
        sb.append("/deposit/offline_charge");
        sb.append("?");
        return sb.toString();
    }

    public void loadOfflineCharge( PresenterCallback callback) {

        RequestParams params = new RequestParams();
        // The token comes from the application singleton, so the stored context is not cast and
        // need not be an Activity here.
        params.put("token", IxteFenApplication.getInstance().getToken2());

        requestDismissOnOffline(context, buildUrl(), params, true, new OfflineChargeInfoCallback(  this, callback ), OfflineChargeBean.class );
    }


}
