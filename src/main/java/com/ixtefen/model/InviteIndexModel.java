/*
 * Loads the invite page data and hands it to an InviteIndexCallback. It uses a token supplied by
 * the caller instead of reading one from the application, and posts through the dismiss-on-offline
 * variant.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.InviteIndexBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class InviteIndexModel extends BaseLoadingModel {

    public void getInviteIndex(Context context, final PresenterCallback callback, String token) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/invite/index").append("?");

        RequestParams p = new RequestParams();
        p.add("token",token);

        requestDismissOnOffline(context, sb.toString(), p, true, new InviteIndexCallback(this, callback),
                InviteIndexBean.class);
    }
}
