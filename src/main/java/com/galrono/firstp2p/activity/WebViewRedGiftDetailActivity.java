/*
 * Shows one red-packet detail page in a WebView, loading the URL passed in the intent extra
 * keyredgiftdetailurl with the CodecUtils headers. initData builds the ShareHelper, wires the back
 * image and finds the WebView, and initListeners then sets the web client and enables JavaScript,
 * so initData must run before it. Each onResume picks a title from the URL's type parameter and
 * reloads the page. shareFromUrl turns a URL's query into share fields for ShareHelper, which
 * onDestroy releases.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.util.ShareHelper;
import com.galrono.firstp2p.util.StringUtils;
import com.briletro.cqlp2p.R;

import java.net.URLDecoder;

public class WebViewRedGiftDetailActivity extends BaseActivity {

    WebView webView;
    ShareHelper shareHelper;
    boolean needReload = false;

    @SuppressLint("ShowToast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.webview_redgift_activity);
    }

    @Override
    protected void initData() {
        shareHelper = new ShareHelper(this);
        ImageView backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(new DetailBackClickListener(this));

        // Default title; onResume replaces it only when the URL carries one of the three
        // recognised types.
        setTitleText("红包详情");
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initListeners() {
        webView.setWebViewClient(new DetailWebClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
    }

    @Override
    protected void handleClick(View view) {

    }

    @Override
    protected void initEvents() {
    }

    /**
     * 加载红包详情
     * @param detailUrl 当前类型详情的url
     */
    private void loadDetailUrl(String detailUrl){
        // The URL is loaded exactly as given, without CodecUtils.buildUrl, only with the request
        // headers added.
        webView.loadUrl(detailUrl, CodecUtils.getHeaders(getContext()));
    }

    /**
     * 当前Activity界面显示的时候调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        String url = getIntent().getStringExtra("keyredgiftdetailurl");
        // A null or empty extra skips both the title change and the load, so nothing is requested.
        if(!StringUtils.isEmpty(url)){
            // Checks run in order and stop at the first match, e.g. ...?type=2 gives the
            // used-packets title; a URL matching none keeps the earlier title but is still loaded.
            if (url.contains("type=1")) {
                setTitleText("可用红包");
            } else if (url.contains("type=2")) {
                setTitleText("已使用红包");
            } else if (url.contains("type=3")) {
                setTitleText("已过期红包");
            }
            loadDetailUrl(url);
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareHelper.release();
    }

    /**
     * 分享
     *
     * @param qUrl
     */
    final void shareFromUrl(String qUrl) {

        //解码
        try {
            // Decoding the whole URL first means values are read from the decoded text; on failure
            // the raw string is parsed.
            qUrl = URLDecoder.decode(qUrl, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri uri = Uri.parse(qUrl);

        String title = uri.getQueryParameter("title");// 分享标题
        String content = uri.getQueryParameter("content"); // 分享内容
        String faceurl = uri.getQueryParameter("face"); // 图标
        String jumpurl = uri.getQueryParameter("url"); // 跳转链接


        // Absent parameters are passed as empty strings, never null.
        shareHelper.share(this, title == null ? "" : title, jumpurl == null ? "" : jumpurl,
                content == null ? "" : content, faceurl == null ? "" : faceurl);
    }
}
