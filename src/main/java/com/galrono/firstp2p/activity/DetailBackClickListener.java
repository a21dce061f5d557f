/*
 * Back button for the red-gift detail page. It steps back through the web view's history first,
 * and closes the activity only when there is no earlier page or no web view.
 */
package com.galrono.firstp2p.activity;

import android.view.View;

/**
 * 返回：网页能回退时回退，否则关闭 WebViewRedGiftDetailActivity。
 */
public class DetailBackClickListener implements View.OnClickListener {

    private final WebViewRedGiftDetailActivity activity;

    public DetailBackClickListener(WebViewRedGiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
