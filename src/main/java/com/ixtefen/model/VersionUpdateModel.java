/*
 * Asks the server whether a newer app version exists. It reports a fixed platform value and the
 * installed versionName, then passes the VersionUpdateBean result to VersionUpdateCallback.
 */
package com.ixtefen.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixtefen.bean.VersionUpdateBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class VersionUpdateModel extends BaseLoadingModel {

    public void checkVersionUpdate(Context context, PresenterCallback callback) {

        StringBuffer sb = new StringBuffer().append(ApiUrls.getApiHost());
        sb.append("/about/version_update").append("?");
        RequestParams params = new RequestParams();
        params.put("platform", "1");
        try {
            // Reads the versionName of this app's own package. If the package manager cannot find
            // it, the catch sends "1.0.0" instead, so the request still carries a version.
            params.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            params.put("version", "1.0.0");
        }

        requestDismissOnOffline(context, sb.toString(), params, true, new VersionUpdateCallback(this, callback), VersionUpdateBean.class);
    }
}
