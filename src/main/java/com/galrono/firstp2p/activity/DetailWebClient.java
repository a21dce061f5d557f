/*
 * Red-gift detail web client. Any URL containing "share" anywhere, query included, goes to the
 * activity's share handler and is not loaded. All other URLs load in the same web view.
 */
package com.galrono.firstp2p.activity;

import android.webkit.WebView;

/**
 * 红包详情页的链接：分享链接交给分享，其余在本页加载。
 */
public class DetailWebClient extends InPageWebClient {

    private final WebViewRedGiftDetailActivity activity;

    public DetailWebClient(WebViewRedGiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("share")) {
            activity.shareFromUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
