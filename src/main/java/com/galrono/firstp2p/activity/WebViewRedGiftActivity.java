/*
 * Shows the bonus page in a WebView under a red title bar and can hand share fields taken from a
 * URL to ShareHelper. initData finds the views and builds the ShareHelper. initListeners then
 * attaches the web client and enables JavaScript and the app cache on the WebView, so it needs
 * initData to have run first. Every onResume reloads the page with the CodecUtils request headers,
 * and onDestroy releases the ShareHelper.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.common.ApiConfig;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.ShareHelper;
import com.briletro.cqlp2p.R;

import java.net.URLDecoder;

public class WebViewRedGiftActivity extends BaseActivity {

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
        backImg.setOnClickListener(new RedGiftBackClickListener(this));

        webView = (WebView) findViewById(R.id.webview);
        TextView redgift_tvtitle = (TextView) findViewById(R.id.titleText);
        redgift_tvtitle.setText(getString(R.string.bonus));
        backImg.setImageResource(R.drawable.white_left_back);
        redgift_tvtitle.setTextColor(getResources().getColor(R.color.white));
        RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.titlebar);
        rlTitle.setBackgroundColor(getResources().getColor(R.color.redgift_titlebar_bg_color));
    }

    @Override
    protected void initListeners() {
        webView.setWebViewClient(new RedGiftWebClient(this));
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
     * 当前Activity界面显示的时候调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the page is fetched again whenever the user
        // comes back to this screen.
        initAll();
    }
    
    /**
     * 初始化数据
     */
    private void initAll() {
        needReload = false;
        ActivityUtils.showLoading(getSelf(), webView);
        // The path is appended with plain concat and no separator, so the base URL must end in '/'
        // for bonus/get_v2 to form a proper path; the result is then passed through
        // CodecUtils.buildUrl.
        String code = ApiConfig.getBaseUrl();
        String url = code.concat("bonus/get_v2");
        webView.loadUrl(CodecUtils.buildUrl(url), CodecUtils.getHeaders(getContext()));
    }


    /**
     * 分享
     *
     * @param qUrl
     */
    final void shareFromUrl(String qUrl) {

        //解码
        try {
            // The whole URL is decoded before parsing, so query values are read from the decoded
            // text; if decoding throws, the raw string is parsed instead.
            qUrl = URLDecoder.decode(qUrl, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri uri = Uri.parse(qUrl);

        String title = uri.getQueryParameter("title");// 分享标题
        String content = uri.getQueryParameter("content"); // 分享内容
        String faceurl = uri.getQueryParameter("face"); // 图标
        String jumpurl = uri.getQueryParameter("url"); // 跳转链接

        // Missing parameters become empty strings, so share never receives null; e.g.
        // ...?title=Hi&url=x gives title Hi, jump URL x, and empty content and icon.
        shareHelper.share(this, title == null ? "" : title, jumpurl == null ? "" : jumpurl,
                content == null ? "" : content, faceurl == null ? "" : faceurl);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareHelper.release();
    }

}
