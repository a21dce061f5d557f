package com.galrono.firstp2p.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrono.firstp2p.util.ActivityUtils;

/**
 * 基金详情网页：页内链接在本页打开，加载完关闭加载框。
 */
public class FundDetailWebClient extends WebViewClient {

    private final FundDetailWebviewActivity activity;

    public FundDetailWebClient(FundDetailWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ActivityUtils.dismissLoading();
    }
}
