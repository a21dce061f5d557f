package com.galrono.firstp2p.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrono.firstp2p.util.ActivityUtils;

/**
 * 红包详情页的链接：分享链接交给分享，其余在本页加载。
 */
public class DetailWebClient extends WebViewClient {

    private final WebViewRedGiftDetailActivity activity;

    public DetailWebClient(WebViewRedGiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("share")) {
            activity.shareFromUrl(url);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ActivityUtils.dismissLoading();
    }
}
