/*
 * Requests the ad popup for a given token. loadAdPopup builds the pop_up endpoint URL and passes
 * it with the token to requestDismissOnOffline, with AdPopupCallback wrapping the presenter
 * callback and AdInfoData as the response class.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.AdInfoData;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class AdModel extends BaseLoadingModel {

    /**
     * Context set at construction; each popup request is made with it, so callers pass no context
     * per call.
     */
    private Context context;

    public AdModel(Context context) {
        this.context = context;
    }

    private String buildUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost());
        sb.append("/index/pop_up");
        sb.append("?");
        return sb.toString();
    }

    public void loadAdPopup(String token, PresenterCallback callback) {
        RequestParams params = new RequestParams();
        params.put("token", token);

        requestDismissOnOffline( context, buildUrl(), params, true, new AdPopupCallback( this, callback ), AdInfoData.class );
    }


}
