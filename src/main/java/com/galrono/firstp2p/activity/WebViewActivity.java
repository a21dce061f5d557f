/*
 * Shows a web page whose title, url, method and postData come from the launching intent. initViews
 * reads the extras, and initData builds the views and starts the load. The load is a POST of the
 * encoded postData when method is exactly "post", and otherwise a GET with CodecUtils headers. The
 * back image and the hardware back key both go through initAll, which steps back one page in the
 * WebView history and restores the original title, and finishes the activity only when no history
 * is left.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.common.AppLogger;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.util.ActivityUtils;
import com.briletro.cqlp2p.R;

import org.apache.http.util.EncodingUtils;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

    private String title;//标题
    private String url;//链接
    /**
     * The default "get" is replaced by the intent extra in initViews. A missing extra leaves null,
     * which still takes the GET branch, because only an exact "post" match posts.
     */
    private String method = "get";
    String otherTitle;
    TextView titleView7;

    private WebView webView;
    private ImageView backImage;
    private String postData;

    @Override
    protected void initViews() {
        setContentView(R.layout.webview_activity);
        Intent intent = getIntent();
        if(null != intent){
            title=intent.getStringExtra("title");
            otherTitle=intent.getStringExtra("othertitle");
            url=intent.getStringExtra("url");
            method=intent.getStringExtra("method");
            postData=intent.getStringExtra("postData");
        }
    }

    @Override
    protected void initData() {
        backImage=(ImageView)findViewById(R.id.backImg);
        backImage.setVisibility(View.VISIBLE);
        titleView7=(TextView)findViewById(R.id.titleText);
        if(null!=title){
            titleView7.setText(title);
        }
        webView = (WebView) findViewById(R.id.webview);
        // PageWebClient is given this activity so it can react to page events here.
        webView.setWebViewClient(new PageWebClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // Example: method "post" sends the encoded postData as the request body to url, while
        // "get", "POST" or null all fall through to loadUrl with headers.
        if ("post".equals(method)) {
            byte[] infoAsBytes = EncodingUtils.getBytes(CodecUtils.encodePostData(postData), "BASE64");
            webView.postUrl(url, infoAsBytes);
        } else {
            webView.loadUrl(url, CodecUtils.getHeaders(getContext()));
        }
        // The loading indicator is attached to backImage and starts after the load has been
        // requested.
        ActivityUtils.showLoading(this, backImage);
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                initAll();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only while the WebView has history. Otherwise the default handling
        // runs and the activity closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            initAll();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the back image and the back key. With history it pops one page; without history it
     * finishes.
     */
    private void initAll() {
        AppLogger.log("+++++is go back++++");
        if(webView.canGoBack()){
            webView.goBack();
            titleView7.setText(title);  // 加载其他页面后重置标题
            AppLogger.log("+++++doing go back++++");
        }else{
            finish();
            AppLogger.log("+++++finish++++");
        }
    }

}
