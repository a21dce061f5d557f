package com.ixtefen.plugin.http;

import android.content.Context;

import com.ixtefen.net.http.JsonResponseHandler;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.util.LogUtil;

/**
 * The wallet's HTTP client: the app's HttpClient2 (form posts on worker threads, answers on the
 * main thread) with its own requests, so cancelAll stops only the wallet's, and a switch that
 * logs each post.
 */
public class HttpClient2 extends com.ixtefen.net.HttpClient2 {

    private volatile boolean logEnabled;

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    @Override
    public void post(Context context, String url, RequestParams params, JsonResponseHandler handler) {
        if (logEnabled) {
            LogUtil.logWithTag("wallet-http", "post " + url + " " + (params == null ? "" : params.toString()));
        }
        super.post(context, url, params, handler);
    }
}
