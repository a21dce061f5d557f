/*
 * Base web client shared by the web pages. Every navigation loads in the same WebView, and the
 * global loading indicator is dismissed when a page finishes.
 */
package com.galrono.firstp2p.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrono.firstp2p.util.ActivityUtils;

/**
 * 网页页面的链接在本页打开，页面加载完关闭加载框。
 */
public class InPageWebClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl tells WebView that the app handled the navigation itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ActivityUtils.dismissLoading();
    }
}
