/*
 * Loads the user's risk evaluation result by sending the session token to /evaluate/risk through
 * requestDismissOnOffline, with RiskEvaluateCallback and EvaluteResultBean.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.EvaluteResultBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class RiskEvaluateModel extends BaseLoadingModel {
    public void loadRiskEvaluate(Context context, PresenterCallback callback){
        // Built by concatenation, e.g. host "H" gives "H/evaluate/risk?".
        String apiUrl = ApiUrls.getApiHost()+"/evaluate/risk?";
        RequestParams requestParams = new RequestParams();
        requestParams.add( "token", IxteFenApplication.getInstance().getToken2() );
        requestDismissOnOffline( context, apiUrl,requestParams,true,new RiskEvaluateCallback(this,callback), EvaluteResultBean.class );
    }

}
