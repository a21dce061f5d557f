/*
 * Opens the offline recharge H5 page in a WebView, with signed request parameters appended to its
 * URL. onViewCreated first configures the WebView (page and chrome clients, settings, progress
 * dialog) and then builds and loads the URL; this order is required because the URL signer reads
 * the user agent captured during setup. The progress dialog field is shared by setup and the page
 * callbacks: it is dismissed and set to null when a page finishes, fails or starts while offline,
 * and a new one is built and shown on the next page start that finds it null. The URL carries tm,
 * data and mSign query values produced in encryUrlToken.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.AesUtil;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.Md5Util;
import com.ixtefen.util.RsaUtil;
import com.ixtefen.view.customviews.CircleProgressDialog;

/**
 * 客户下线充值
 */
public class RechargeOfflineWebviewFragment extends BaseFragment {
    private String Tag = "RechargeOfflineWebviewFragment";
    Activity mActivity;
    private View mWholeView;
    WebView mWebView;
    /**
     * Null means no dialog is held; every callback checks for null before dismissing, and
     * onPageStarted builds a new dialog only when this is null.
     */
    protected CircleProgressDialog mReadingProgress;
    private String mUrl = "";
    /**
     * Filled in initWebview and read by encryUrlToken for the mSign value.
     */
    private String userAgent;

    @Override
    public String getFragmentName() {
        return Tag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWholeView = View.inflate(mActivity, R.layout.fragment_recharge_offline_webview_layout,null);
        mWebView = (WebView) mWholeView.findViewById(R.id.webview);
        return mWholeView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebview();
        initData();
    }

    private void initWebview() {
        // Built here but not shown; onPageStarted shows a dialog only when it has to build a new
        // one because this field is null.
        mReadingProgress = new CircleProgressDialog(mActivity, R.style.loading_dialog);
        if ((mReadingProgress != null)) {
            mReadingProgress.setMessage("正在加载，请稍候...");
            mReadingProgress.setCancelable(true);
            // The dialog is cancelable, so cancelling it stops the page load in progress.
            mReadingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    mWebView.stopLoading();
                }
            });
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 拒绝无效证书
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!CommonUtil.isNetworkAvailable(mActivity)) {
                    CommonUtil.showToast(mActivity, R.string.no_connection);
                    return true;
                }
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Offline at page start, any dialog is dropped; online with no dialog held, a
                // fresh one is built and shown.
                if (!CommonUtil.isNetworkAvailable(mActivity)) {
                    if (mReadingProgress != null) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    if (mReadingProgress == null) {
                        mReadingProgress = new CircleProgressDialog(mActivity, R.style.loading_dialog);
                        mReadingProgress.setMessage("正在加载，请稍候...");
                        mReadingProgress.setCancelable(true);
                        mReadingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                mWebView.stopLoading();
                            }
                        });
                        mReadingProgress.show();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Nulling the field after dismissing lets the next onPageStarted build and show a
                // new dialog.
                if (mReadingProgress != null) {
                    mReadingProgress.dismiss();
                    mReadingProgress = null;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // The same cleanup runs on a load error so the dialog does not stay on screen.
                if (mReadingProgress != null) {
                    mReadingProgress.dismiss();
                    mReadingProgress = null;
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console output doubles as a signal channel: a message containing
                // "nativeGoBackQuitFunc" moves the WebView back one history entry, and any other
                // non-empty message is only logged.
                if (consoleMessage != null) {
                    if (!TextUtils.isEmpty(consoleMessage.message())) {
                        if (consoleMessage.message().contains("nativeGoBackQuitFunc")) {
                            mWebView.goBack();
                        } else {
                            LogUtil.log("chromeError", consoleMessage.message());
                        }
                    }

                }
                return super.onConsoleMessage(consoleMessage);
            }
        });
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setSavePassword(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting = mWebView.getSettings();
        // Captured here because encryUrlToken hashes it for mSign; initData must run after this
        // method or mSign stays empty.
        userAgent = webSetting.getUserAgentString();
        webSetting.setAllowFileAccess(true);//设置允许访问文件数据
        webSetting.setBuiltInZoomControls(true);
        // -1 is WebSettings.LOAD_DEFAULT.
        webSetting.setCacheMode(-1);
        // getDir with mode 0 (MODE_PRIVATE) returns an app-private directory, created if missing,
        // which is shared below by the app cache, database and geolocation paths.
        String cacheDirPath = mActivity.getApplicationContext().getDir("database", 0).getPath();
        LogUtil.log("ouou", "文件路径：" + cacheDirPath);

        // 开启 Application Caches 功能
        webSetting.setAppCacheEnabled(true);
        webSetting.setAppCachePath(cacheDirPath);

        webSetting.setDatabaseEnabled(true);
        webSetting.setDatabasePath(cacheDirPath);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setGeolocationDatabasePath(cacheDirPath);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Offline at setup, the WebView is hidden and the dialog dropped, but initData still runs
        // afterwards and loads the URL into the hidden view.
        if (!CommonUtil.isNetworkAvailable(mActivity)) {
            CommonUtil.showToast(mActivity, mActivity.getString(R.string.no_connection));
            mWebView.setVisibility(View.GONE);
            if (mReadingProgress != null) {
                mReadingProgress.dismiss();
                mReadingProgress = null;
            }
        } else {
            mWebView.setVisibility(View.VISIBLE);
        }

    }

    public void initData() {
        // The page URL is the H5 host plus a fixed path; encryUrlToken then appends the signed
        // query.
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getH5Host()).append("/recharge/offline_charge");
        mUrl = sb.toString();
        mUrl = encryUrlToken(mUrl ,mActivity);
        mWebView.loadUrl(mUrl);
    }


    /**
     * Appends tm, data and mSign to the given URL and returns the result trimmed of outer
     * whitespace. For example, "H/recharge/offline_charge" has no '?', so it becomes
     * "H/recharge/offline_charge?tm=T&data=D&mSign=S", where T, D and S are the values built
     * below, and any of them can be empty.
     */
    private String encryUrlToken(String url , Context mContext){
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        LogUtil.log("useragent     ","useragent=="+userAgent);

        String mSing = "";
        // An empty user agent leaves mSign empty; otherwise mSign is the MD5 of the user agent
        // followed by "melnetec".
        if (!TextUtils.isEmpty(userAgent)){
            String md5Str = Md5Util.md5(userAgent + "melnetec");
            mSing = md5Str;
        }
        String token1pararms = "";

        // The parameters are the user's token from the application instance plus the common
        // parameters added by CommonUtil; their string form is what gets signed.
        RequestParams params = new RequestParams();
        params.put("token", IxteFenApplication.getInstance().getToken2());
        CommonUtil.addCommonParams(params, mContext);

        String parmString = params.toString();

        String[] arrStr = AesUtil.buildSignedParams(parmString);

        String keyStr = "";
        // When the signing helper returns more than one element, index 1 is RSA-encrypted to
        // become tm and index 2 replaces the data string; otherwise tm stays empty and data is the
        // plain parameter string.
        if (arrStr.length > 1){
            keyStr =  arrStr[1];
            parmString =  arrStr[2];

            // If encryption throws, the stack trace is printed and tm stays empty, while data
            // still holds the signed string.
            try {
                token1pararms = RsaUtil.encrypt(keyStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Picks '&' or '?' so the new values join any query the URL already has.
        if (url.contains("?")){//已有参数则用&追加
            sb.append("&");
        }else {
            sb.append("?");
        }
        sb.append("tm=").append(token1pararms).append("&data=").append(parmString);
        sb.append("&mSign=").append(mSing);

        return sb.toString().trim();
    }


    /**
     * Builds the same tm and data pair as encryUrlToken, then adds the given string as a url
     * value; the result has no leading '?' or '&' and no mSign.
     */
    private String getTmAndDataString(Context mContext, String urlStr) {
        RequestParams params = new RequestParams();
        params.put("token", IxteFenApplication.getInstance().getToken2());
        CommonUtil.addCommonParams(params, mContext);

        String parmString = params.toString();

        String[] arrStr = AesUtil.buildSignedParams(parmString);

        String keyStr = "";
        String token1pararms = "";
        if (arrStr.length > 1) {
            keyStr = arrStr[1];
            parmString = arrStr[2];

            try {
                token1pararms = RsaUtil.encrypt(keyStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StringBuffer sb  = new StringBuffer();

        sb.append("tm=").append(token1pararms).append("&data=").append(parmString);
        sb.append("&url=").append(urlStr);
        return sb.toString();
    }

}
