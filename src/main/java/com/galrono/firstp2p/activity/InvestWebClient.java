/*
 * Web client for the invest page. Each in-page navigation sets backPending on the activity, and
 * swaps the title to otherTitle when both that text and the title view exist. It then loads
 * through InPageWebClient.
 */
package com.galrono.firstp2p.activity;

import android.webkit.WebView;

/**
 * WebViewInvestActivity 的页面加载：进入下一页时记下可回退并显示 othertitle，加载完关闭加载框。
 */
public class InvestWebClient extends InPageWebClient {

    private final WebViewInvestActivity activity;

    public InvestWebClient(WebViewInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.backPending = true;
        if (activity.otherTitle != null && activity.titleView8 != null) {
            activity.titleView8.setText(activity.otherTitle);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
