package com.galrono.firstp2p.activity;

import android.webkit.WebView;

/**
 * WebViewActivity 的页面加载：页内跳转显示 othertitle（有时），加载完关闭加载框。
 */
public class PageWebClient extends InPageWebClient {

    private final WebViewActivity activity;

    public PageWebClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activity.otherTitle != null && activity.titleView7 != null) {
            activity.titleView7.setText(activity.otherTitle);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
