/*
 * Sends two account requests through requestDismissOnOffline, each using a token the caller
 * supplies. fetchWealth reads the account info endpoint into a WealthBean for WealthCallback.
 * uploadImage sends a bitmap, encoded as a string, to the upload endpoint for UploadImageCallback.
 */
package com.ixtefen.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixtefen.bean.UploadImageBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.BitmapUtils;
import com.ixtefen.util.LogUtil;

public class WealthModel extends BaseLoadingModel {
	public void fetchWealth(Context context, PresenterCallback callback, String token2) {
        LogUtil.log("WealthModel--->getToken()");
        StringBuffer sbWealth = new StringBuffer().append(ApiUrls.getApiHost());
		// This is the same endpoint as AccountInfoModel.fetchAccountInfo, but it goes through a
		// different request helper and callback.
		sbWealth.append("/account/info").append("?");
		RequestParams wealthParams = new RequestParams();
		wealthParams.put("token", token2);
		requestDismissOnOffline(context, sbWealth.toString(), wealthParams, true, new WealthCallback(this, callback), WealthBean.class);
	}

    public void uploadImage(Context context, String token2, Bitmap bitmap, PresenterCallback callback) {

        StringBuffer sb = new StringBuffer().append(ApiUrls.getApiHost());
        sb.append("/account/uploadimage").append("?");
        RequestParams params = new RequestParams();
        params.put("token", token2);
        // BitmapUtils.bitmapToString turns the bitmap into a string, so the whole image travels as
        // this one form parameter.
        params.put("image_data", BitmapUtils.bitmapToString(bitmap));

        requestDismissOnOffline(context, sb.toString(), params, true, new UploadImageCallback(this, callback), UploadImageBean.class);
    }
}
