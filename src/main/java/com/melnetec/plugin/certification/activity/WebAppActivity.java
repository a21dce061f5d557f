/*
 * Loads one address into a WebView and keeps link taps inside it, so those pages build up the
 * WebView's history. The title comes from the extra when one is given, and otherwise from each
 * page as it loads. The title bar's left button and the back key both step back through that
 * history before closing the screen.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtefen.plugin.views.UcfTitleView;
import com.melnetec.plugin.certification.utils.CertUtils;
import com.melnetec.plugin.certification.utils.ResourceUtil;

/**
 * Shows a page of the payment part (agreements, bank lists, help) in a WebView (layout
 * vp_webapp_activity): extras "url" and "title" (when there is none, the page's own title).
 * Back goes back in the page's history first.
 */
public class WebAppActivity extends BaseActivity {
    private WebView mWebView;
    private UcfTitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "vp_webapp_activity"));
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        final String title = intent.getStringExtra("title");

        mTitleView = (UcfTitleView) findViewById(ResourceUtil.getId(this, "title"));
        // A missing title shows as empty until the page reports its own.
        mTitleView.setTitle(title == null ? "" : title);
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mWebView = (WebView) findViewById(ResourceUtil.getId(this, "webview"));
        // JavaScript is switched on for every page loaded here.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Loading the link in this view and returning true keeps navigation inside the
                // WebView, so each page joins the history that onBackPressed walks.
                view.loadUrl(link);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title passed in the extra is kept; page titles fill in only when none was
                // given.
                if (CertUtils.isEmpty(title) && pageTitle != null) {
                    mTitleView.setTitle(pageTitle);
                }
            }
        });
        // With no url the WebView stays blank.
        if (!CertUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press that comes before onCreate has assigned the view.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
