package com.galrono.firstp2p.activity;

import android.content.Intent;
import android.webkit.WebView;

/**
 * 红包页的链接：分享链接（含 share）交给分享，红包明细在详情页打开，其余在本页加载。
 */
public class RedGiftWebClient extends InPageWebClient {

    private final WebViewRedGiftActivity activity;

    public RedGiftWebClient(WebViewRedGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("share")) {
            activity.shareFromUrl(url);
        } else if (url.contains("bonus/") && url.contains("type=")) {
            Intent intent = new Intent(activity, WebViewRedGiftDetailActivity.class);
            intent.putExtra("keyredgiftdetailurl", url);
            activity.startActivity(intent);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }
}
