/*
 * Shows a web page in a WebView, signing its start URL, and turns special links the page navigates
 * to into native actions. The LaunchSelf overloads pack url, title, method, data and optional
 * flags into the Intent. initViews builds the title bar, progress dialog, WebView clients and the
 * javaMethod bridge, and reads the user agent; initData then signs the URL and either posts or
 * loads it, so it must run after initViews. Every navigation passes through
 * shouldOverrideUrlLoading: a matched token opens a native screen, refreshes fragments or
 * finishes, and any other URL is loaded in place. goBack, onKeyDown and Java4Js share back
 * handling through nativeGoBack, mCurUrl and isInvitei.
 */
package com.ixtefen.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BankDepositAuth;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.EvaluteResultBean;
import com.ixtefen.bean.HuanlesongInvestBean;
import com.ixtefen.bean.ShareBean;
import com.ixtefen.model.InvestModel;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.BankDepositPresenter;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.AesUtil;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.DialogUtils;
import com.ixtefen.util.EvaluateResultManager;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.Md5Util;
import com.ixtefen.util.PdfDownloadTask;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.util.RechargeUtil.RechargeListener;
import com.ixtefen.util.RsaUtil;
import com.ixtefen.view.customviews.CardVolumeView;
import com.ixtefen.view.customviews.CircleProgressDialog;
import com.ixtefen.view.customviews.SharePopupWindow;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.fragment.LiCaiFragment;
import com.ixtefen.view.fragment.WealthFragment;
import com.ixtefen.view.interfaces.IBankDepositView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.util.EncodingUtils;

/**
 * Implements RechargeListener so a finished recharge can continue into licaigouInvest, and
 * IBankDepositView so BankDepositPresenter results come back here; most of those view callbacks
 * are left empty.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements RechargeListener, IBankDepositView {

    final int REQUEST_LOGIN = 8001;
    /**
     * Request codes compared in onActivityResult; PRE_RECHARGE is the one this class passes to
     * startActivityForResult, from the recharge link.
     */
    final int REQUESTCODE_LICAIGOU_AUTH = 17;
    final int REQUESTCODE_LICAIGOU_PRE_RECHARGE = 49;
    final int REQUESTCODE_LICAIGOU_RECHARGE = 1;

    WebView mWebView;
    /**
     * mUrl ends up as the signed URL. The "get" default is replaced by the method extra in
     * initData, and a missing extra makes it null, which still takes the load path because
     * "post".equals(null) is false.
     */
    private String mUrl, method = "get";
    private Bundle otherData;
    protected CircleProgressDialog mReadingProgress;
    WalletTitleView mTitleView;
    /**
     * Set when the found link arrives without a token; goBack and Java4Js.isGoback then call
     * MainActivity.setIndexInit before finishing.
     */
    boolean isInvitei;
    ShareBean mShareBean;
    boolean showRightCloseBtn;
    /**
     * Once true, goBack finishes the activity. It is set by a finished page URL containing
     * nativeGoBack=1 or by an evaluation launch, and nothing here sets it back to false.
     */
    boolean nativeGoBack;
    /**
     * The url parameter of the latest login link. It is used both for the immediate callback and
     * later by broadcastReceiver once login completes.
     */
    String loginUrl;
    Context mContext;
    String title;



    /**
     * Last URL seen by shouldOverrideUrlLoading, recorded even for links that never load. It stays
     * null until the first intercept; goBack branches on that, and licaigouInvest reads its
     * purchase parameters from it.
     */
    String mCurUrl;
    private String userAgent;
    private DecimalFormat mDf_2 = new DecimalFormat("0.00");
    CardVolumeView mCardVolumeView;

    /**
     * Holds the signed start URL when it contains hongdou-mall, so licaigouInvest can hand it to
     * the invest result screen.
     */
    String licaigouListUrl;
    private String rechargeMoney;
    /**
     * Static, so the value set by the four-string LaunchSelf overload is seen by every later
     * instance, including ones started through other overloads. Only "policy" changes the left
     * button's behaviour.
     */
    static String isFromPolicy = "";

    BankDepositPresenter mBankDepositPresenter;
    /**
     * Signing is on unless the isNeedEncry extra is false, because initData reads the extra with a
     * default of true.
     */
    private boolean isNeedEncry = true;
    private boolean showTitleBar = true;

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, unlike most overloads, so it relies on context being an
     * Activity. method and data choose between GET and POST in initData.
     */
    public static void LaunchSelf(Context context, String url, String title, String method, String data) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("method", method);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * Same as the previous overload but can switch signing off; noPawdAuthSuccess uses it with
     * false so the posted form goes to the server URL unchanged.
     */
    public static void LaunchSelf(Context context, String url, String title, String method, String data, boolean isNeedEncry) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("method", method);
        intent.putExtra("data", data);
        intent.putExtra("isNeedEncry", isNeedEncry);
        context.startActivity(intent);
    }

    /**
     * Fixes method to GET with empty data and controls both title bar visibility and URL signing.
     */
    public static void LaunchSelf(Context context, String url, String title, boolean showTitleBar, boolean isNeedEncry) {
        LogUtil.log("url:" + url);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("method", "get");
        intent.putExtra("data", "");
        intent.putExtra("title", title);
        intent.putExtra("isNeedEncry", isNeedEncry);
        intent.putExtra("showTitleBar", showTitleBar);
        context.startActivity(intent);
    }

    /**
     * Plain GET launch; signing stays on because no isNeedEncry extra is passed.
     */
    public static void LaunchSelf(Context context, String url, String title) {
        LogUtil.log("url:" + url);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("method", "get");
        intent.putExtra("data", "");
        context.startActivity(intent);
    }


    /**
     * Stores isFromPolicy in the static field before starting, because it is not put in the
     * Intent; "policy" makes the left title button simply finish.
     */
    public static void LaunchSelf(Context context, String url, String title, String isFromPolicy) {
        LogUtil.log("url:" + url);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("method", "get");
        intent.putExtra("data", "");
        WebViewActivity.isFromPolicy = isFromPolicy;
        context.startActivity(intent);
    }

    /**
     * otherData travels as a Bundle; initData looks only at its fromEvaluate flag.
     */
    public static void LaunchSelf(Context context, String url, String title, Bundle otherData) {
        LogUtil.log("url:" + url);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("method", "get");
        intent.putExtra("data", "");
        intent.putExtra("otherData", otherData);
        context.startActivity(intent);
    }

    /**
     * urlData is not appended to the URL directly: encryUrlToken copies each entry into the signed
     * parameters placed in data.
     */
    public static void LaunchSelf(Context context, String url, String title, HashMap<String, String> urlData) {
        LogUtil.log("url:" + url);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("method", "get");
        intent.putExtra("data", "");
        intent.putExtra("urlData", urlData);
        context.startActivity(intent);
    }

    /**
     * showRightCloseBtn adds a right "关闭" button, keeps goBack from adding the left close control
     * in most cases, and keeps the right title view visible when ordinary links load.
     */
    public static void LaunchSelf(Context context, String url, String title, boolean showRightCloseBtn) {
        LogUtil.log("url:" + url);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("method", "get");
        intent.putExtra("data", "");
        intent.putExtra("showRightCloseBtn", showRightCloseBtn);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutById() {
        // mContext is assigned here, and the listeners, presenter and helpers below use it as both
        // Context and Activity.
        mContext = this;
        return R.layout.webview_activity;
    }

    /**
     * Reads the Intent extras that shape the title bar, wires every listener and configures the
     * WebView. It also captures userAgent, which encryUrlToken needs when initData signs the URL.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void initViews() {

        showRightCloseBtn = getIntent().getBooleanExtra("showRightCloseBtn", false);
        mShareBean = (ShareBean) getIntent().getSerializableExtra("share");

        mTitleView = (WalletTitleView) findViewById(R.id.title);
        title = getIntent().getStringExtra("title");
        mTitleView.setTitle(title);

        // The left close control starts hidden; goBack reveals it after the first step back inside
        // the page.
        setCloseBtn(false);

        showTitleBar = getIntent().getBooleanExtra("showTitleBar", true);
        // A false showTitleBar extra removes the whole bar; the default true keeps it.
        if(!showTitleBar ){
            mTitleView.setVisibility(View.GONE);
        }

        if (showRightCloseBtn) {
            mTitleView.setRightClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    finish();
                }
            }, "关闭");
        }

        // 添加监听器
        mTitleView.setLeftClickListener(new OnClickListener() {

            // With a "policy" launch the button only finishes. Otherwise, when the gesture lock is
            // off, the app's launch intent is started with CLEAR_TOP, NEW_TASK and
            // RESET_TASK_IF_NEEDED, and goBack still runs afterwards to step back in the page or
            // finish.
            @Override
            public void onClick(View arg0) {
                //判断是否来自协议 ，是的话直接finish
                if (isFromPolicy.equals("policy")) {
                    finish();
                } else {
                    if (!IxteFenApplication.getInstance().gestureLockEnabled) {
                        Intent intent2 = new Intent();
                        Intent i = getPackageManager().getLaunchIntentForPackage(
                                "com.ixtefen");
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(i);
                    }
                    goBack();
                }
            }
        });

        // The share icon appears only when a ShareBean extra has a non-empty invite_share_url and
        // the start URL lacks hongdou-mall. This and the next check need a non-null url extra.
        if (mShareBean != null
                && !CommonUtil.isEmpty(mShareBean.invite_share_url)
                && !getIntent().getStringExtra("url").contains(
                "hongdou-mall")) {
            mTitleView.setRightVisiable(true);
            mTitleView.setRightImageClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    showShare(mShareBean);
                }
            }, R.drawable.shareicon_title);
        }

        //显示常见问题 的 标题 、url
        if (getIntent().getStringExtra("url").contains("showRightQuestionImage")) {
            // The help target is the value of the showRightQuestionImage parameter of the start
            // URL, with a comehere suffix picked by page path. For example, a start URL containing
            // /coupon/index with showRightQuestionImage=X opens X?comehere=coupon.
            mTitleView.setRightClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    String url = CommonUtil.getUrlParam(getIntent().getStringExtra("url"), "showRightQuestionImage");
                    //针对 优惠券、红包页面的-问号跳转
                    if (getIntent().getStringExtra("url").contains("/coupon/index")) {
                        url += ("?comehere=coupon");
                    } else if (getIntent().getStringExtra("url").contains("/bonus/index")) {
                        url += ("?comehere=dInvest");
                    } else if (getIntent().getStringExtra("url").contains("/money_coupon/index")) {
                        url += ("?comehere=moneyCoupon");
                    }
                    LaunchSelf(mContext, url, "");
                }
            }, "常见问题");
        }

        mCardVolumeView = (CardVolumeView) findViewById(R.id.card_volume_view);
        // An empty click listener still makes the overlay clickable, so taps on it are consumed
        // and do not reach the page beneath.
        mCardVolumeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });


        // The overlay's cancel control plays the vanish animation instead of hiding the view at
        // once.
        mCardVolumeView.mCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mCardVolumeView.VanishAnima();
            }
        });


        // Cancelling the dialog stops the load. Later callbacks dismiss it and set the field to
        // null, and onPageStarted builds a new one only when the field is null.
        mReadingProgress = new CircleProgressDialog(this, R.style.loading_dialog);
        if (mReadingProgress != null) {
            mReadingProgress.setMessage("正在加载，请稍候...");
            mReadingProgress.setCancelable(true);
            mReadingProgress.setOnCancelListener(new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    mWebView.stopLoading();
                }
            });
        }
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            // Always returns true, so the WebView never navigates on its own: plain URLs are
            // loaded explicitly in the last two branches. Tests run in order and the first
            // contains() match wins, for example a link holding both filetype=pdf and /return/auth
            // is treated as a download. Any exception inside a branch is swallowed and the link is
            // dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Offline, the link is consumed with a toast and nothing is recorded in mCurUrl.
                if (!CommonUtil.isNetworkAvailable(WebViewActivity.this)) {
                    CommonUtil.showToast(mContext, R.string.no_connection);
                    return true;
                }
                mCurUrl = url;
                LogUtil.log("shouldOverrideUrlLoading:" + url);
                try {
                    // Fragments are refreshed on every showanimation link, but the overlay only
                    // appears when all three parameters are present. For plusrate=1.5, time=7 and
                    // finalrate=3.5 the lines read "活期利率+1.5%，持续7天" and "加息至3.5%".
                    if (url.contains("hongdouh5andnative://showanimation")) {
                        String plusrate = CommonUtil.getUrlParam(url, "plusrate");
                        String time = CommonUtil.getUrlParam(url, "time");
                        String finalrate = CommonUtil.getUrlParam(url, "finalrate");
                        IxteFenApplication.getInstance().refreshFragments();

                        if (!CommonUtil.isEmpty(plusrate) && !CommonUtil.isEmpty(time) && !CommonUtil.isEmpty(finalrate)) {
                            mCardVolumeView.mTv3.setText("活期利率+" + plusrate + "%，持续" + time + "天");
                            mCardVolumeView.mTv4.setText("加息至" + finalrate + "%");

                            mCardVolumeView.setVisibility(View.VISIBLE);
                            mCardVolumeView.StartAnima();
                        }

                    } else if (url.contains("hongdouh5andnative://found")) {
                        // With a token the activity finishes and then broadcasts the invite
                        // action; without one it sets isInvitei, broadcasts and stays open.
                        if (IxteFenApplication.getInstance().hasToken()) {
                            finish();
                            Intent intent = new Intent("broadcast_action_invite");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else {
                            isInvitei = true;
                            Intent intent = new Intent("broadcast_action_invite");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }

                    } else if (url.contains("hongdouh5andnative://login") || url.contains("h5tonative://login")) {
                        // With a token the page's native_login_callback gets the tm/data/url
                        // string at once. Without one the receiver is registered for
                        // broadcast_action_jiaxiquan before LoginActivity starts, so the callback
                        // can be made when that broadcast arrives.
                        loginUrl = CommonUtil.getUrlParam(url, "url");
                        if (IxteFenApplication.getInstance().hasToken()) {
                            //有token
                            mWebView.loadUrl("javascript: native_login_callback('" + getTmAndDataString(mContext, loginUrl) + "')");

                        } else {
                            IntentFilter filter = new IntentFilter();
                            filter.addAction("broadcast_action_jiaxiquan");
                            LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, filter);

                            LoginActivity.LaunchSelfNotMainact(WebViewActivity.this);
                        }
                    } else if (url.contains("hongdouh5andnative://share?")) {
                        // The query after the fixed prefix becomes the share fields. getBean
                        // returns null for an empty map, and showShare then returns without
                        // showing anything.
                        Map<String, String> paramsMap = CommonUtil.parseUrlParams(url.substring("hongdouh5andnative://share?".length()));
                        ShareBean beaner = getBean(paramsMap);
                        if (paramsMap != null) {
                            showShare(beaner);
                        }
                    } else if (url.contains("showIncreaseAmount")) {


                        // Parameter names are case-sensitive here (increaseAmount, finalAmount),
                        // unlike the branch test. Both values are URL-decoded for display, and a
                        // decoding failure blanks only that line.
                        String increaseamount = CommonUtil.getUrlParam(url, "increaseAmount");
                        String finalamount = CommonUtil.getUrlParam(url, "finalAmount");
                        IxteFenApplication.getInstance().refreshFragments();

                        if (!CommonUtil.isEmpty(increaseamount) && !CommonUtil.isEmpty(finalamount)) {
                            mCardVolumeView.mTv2.setText("提额券使用成功");
                            try {
                                mCardVolumeView.mTv3.setText(URLDecoder.decode(increaseamount, "utf-8"));

                            } catch (UnsupportedEncodingException e) {
                                mCardVolumeView.mTv3.setText("");

                            }
                            try {
                                mCardVolumeView.mTv4.setText(URLDecoder.decode(finalamount, "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                mCardVolumeView.mTv4.setText("");
                            }
                            mCardVolumeView.setVisibility(View.VISIBLE);
                            mCardVolumeView.StartAnima();
                        }
                    } else if (url.contains("h5tonative://recharge")) {//调充值
                        // RechargeIndexActivity runs for a result; onActivityResult reloads the
                        // page when it returns RESULT_OK.
                        Intent intent = new Intent(mContext, RechargeIndexActivity.class);
                        intent.putExtra("token", IxteFenApplication.getInstance().getToken2());
                        intent.putExtra("from", 1);
                        startActivityForResult(intent, REQUESTCODE_LICAIGOU_PRE_RECHARGE);
                        return true;

                    } else if (url.contains("h5tonative://share")) {
                        Map<String, String> paramsMap = CommonUtil.parseUrlParams(url.substring("h5tonative://share?".length()));
                        ShareBean beaner = getBean(paramsMap);
                        if (paramsMap != null) {
                            showShare(beaner);
                        }
                    } else if (url.contains("h5tonative://gobackReload")) {
                        // Only steps back one history entry; no reload is requested here.
                        mWebView.goBack();
                    } else if (url.contains("h5tonative://dInvest")) {
                        // Without a token the login screen opens. With a token and an unverified
                        // PIN, the non-forced invest screen opens and this page closes. Otherwise
                        // both borrowId and evaluate_type and a cached evaluation result are
                        // needed. A times value of 0 or less prompts re-evaluation. An
                        // evaluate_type above prize, for example 3 against 2, shows a dialog whose
                        // confirm opens a forced invest while this page stays. Anything else
                        // invests normally and finishes.
                        if (IxteFenApplication.getInstance().hasToken()) {

                            final String borrowId = CommonUtil.getUrlParam(url, "borrowId");
                            final String evaluate_type = CommonUtil.getUrlParam(url, "evaluate_type");
                            final String dingqi_name = URLDecoder.decode(CommonUtil.getUrlParam(url, "name"), "UTF-8");

                            if (!IxteFenApplication.getInstance().isPinVerified()) {
                                Intent intent = new Intent(mContext, DingqiInvestActivity.class);
                                intent.putExtra("borrow_id", borrowId);
                                intent.putExtra("dingqi_name", dingqi_name);
                                intent.putExtra("is_force_invest", "0");
                                mContext.startActivity(intent);
                                finish();
                            } else {
                                if (TextUtils.isEmpty(evaluate_type) || TextUtils.isEmpty(borrowId)) {
                                    return true;
                                }
                                if (EvaluateResultManager.getInstance().getEvaluateResult(mContext) == null) {
                                    return true;
                                }
                                EvaluteResultBean evaluateResult = EvaluateResultManager.getInstance().getEvaluateResult(mContext);
                                if (Double.parseDouble(evaluateResult.times) <= 0) {
                                    EvaluateResultManager.getInstance().showEvaluateDialog(mContext, R.string.goto_evaluate, true);
                                } else if (Double.parseDouble(evaluate_type) > Double.parseDouble(evaluateResult.prize)) {
                                    EvaluateResultManager.getInstance().showBorrowDialog(mContext, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, DingqiInvestActivity.class);
                                            intent.putExtra("borrow_id", borrowId);
                                            intent.putExtra("dingqi_name", dingqi_name);
                                            intent.putExtra("is_force_invest", "1");
                                            mContext.startActivity(intent);
                                        }
                                    }, R.string.force_invest);
                                } else {
                                    Intent intent = new Intent(mContext, DingqiInvestActivity.class);
                                    intent.putExtra("borrow_id", borrowId);
                                    intent.putExtra("dingqi_name", dingqi_name);
                                    intent.putExtra("is_force_invest", "0");
                                    mContext.startActivity(intent);
                                    finish();
                                }

                            }
                        } else {
                            LoginActivity.LaunchSelfNotMainact(WebViewActivity.this);
                        }
                        //注册后进入首页 使用红包
                    } else if (url.contains("hongdouh5andnative://useredpacket")) {
                        // Sets static indexes on MainActivity and LiCaiFragment, then closes this
                        // page.
                        MainActivity.setIndexInit();
                        LiCaiFragment.setForceIndex(2);
                        WebViewActivity.this.finish();
                    } else if (url.contains("hongdouh5andnative://moneyCoupon4huoqi")) {
                        // Coupon id and amount are passed undecoded. This link goes to
                        // PurchaseFinanceActivity and the next to
                        // DingtoubaoPurchaseFinanceActivity, and the web page stays open under
                        // both.
                        String couponId = CommonUtil.getUrlParam(url, "couponId");
                        String couponAmount = CommonUtil.getUrlParam(url, "couponAmount");
                        Intent intent = new Intent(WebViewActivity.this, PurchaseFinanceActivity.class);
                        intent.putExtra(PurchaseFinanceActivity.PURCHASE_INTENT_STRING, PurchaseFinanceActivity.PURCHASE_TYPE1);
                        intent.putExtra(PurchaseFinanceActivity.INTENT_COUPON_ID, couponId);
                        intent.putExtra(PurchaseFinanceActivity.INTENT_COUPON_AMOUNT, couponAmount);
                        startActivity(intent);
                    } else if (url.contains("hongdouh5andnative://moneyCoupon4dinghuo")) {
                        String couponId = CommonUtil.getUrlParam(url, "couponId");
                        String couponAmount = CommonUtil.getUrlParam(url, "couponAmount");
                        Intent intent = new Intent(WebViewActivity.this, DingtoubaoPurchaseFinanceActivity.class);
                        intent.putExtra(DingtoubaoPurchaseFinanceActivity.PURCHASE_INTENT_STRING, DingtoubaoPurchaseFinanceActivity.PURCHASE_TYPE1);
                        intent.putExtra(DingtoubaoPurchaseFinanceActivity.INTENT_COUPON_ID, couponId);
                        intent.putExtra(DingtoubaoPurchaseFinanceActivity.INTENT_COUPON_AMOUNT, couponAmount);
                        startActivity(intent);
                    }
                    // 文件下载
                    else if (url.contains("filetype=pdf")) {
                        // Only the "&filetype=pdf" form is stripped: "a.pdf?id=1&filetype=pdf"
                        // becomes "a.pdf?id=1", while a leading "?filetype=pdf" is left in place.
                        // The download runs in PdfDownloadTask and the page does not navigate.
                        url = url.replace("&filetype=pdf", "");
                        PdfDownloadTask downloadTask = new PdfDownloadTask(mContext, url);
                        downloadTask.execute(url);
                    } else if (URLDecoder.decode(url, "utf-8").contains("/return/auth")) {//授权
                        // Return paths are matched on the decoded URL, so one carried encoded
                        // inside a parameter, such as url=https%3A%2F%2Fh%2Freturn%2Fauth, still
                        // matches.
                        mBankDepositPresenter.refreshWealth();
                        IxteFenApplication.getInstance().refreshFragment(WealthFragment.class);
                        finish();
                    } else if (URLDecoder.decode(url, "utf-8").contains("/return/cancel_password")) {//同步 活期数据
                        IxteFenApplication.getInstance().refreshFragments();
                        finish();
                    } else if (URLDecoder.decode(url, "utf-8").contains("/return/withdraw")) {
                        // The order id is read two levels deep: the url parameter is decoded and
                        // order_id is taken from it. url=https%3A%2F%2Fh%2Fr%3Forder_id%3D42
                        // yields "42" for unbindAccount. The page closes even when no id is found.
                        String async_url = CommonUtil.getUrlParam(URLDecoder.decode(CommonUtil.getUrlParam(url, "url"), "utf-8"), "order_id");
                        if (!TextUtils.isEmpty(async_url)) {
                            mBankDepositPresenter.unbindAccount(async_url);
                        }
                        IxteFenApplication.getInstance().refreshFragment(WealthFragment.class);
                        finish();
                    } else if (URLDecoder.decode(url, "utf-8").contains("/return/recharge")) {//充值后调用

                        // Uses the same nested order_id lookup as the withdraw return, but asks
                        // the presenter to query the account.
                        String async_url = CommonUtil.getUrlParam(URLDecoder.decode(CommonUtil.getUrlParam(url, "url"), "utf-8"), "order_id");
                        if (!TextUtils.isEmpty(async_url)) {
                            mBankDepositPresenter.queryAccount(async_url);
                        }
                        IxteFenApplication.getInstance().refreshFragment(WealthFragment.class);
                        finish();

                    } else if (URLDecoder.decode(url, "utf-8").contains("/return/change_card")) {//更换银行卡
                        // Card-change, phone-change and deauthorize returns only close the page,
                        // with no refresh.
                        finish();
                        //更换手机或预留手机号
                    } else if (URLDecoder.decode(url, "utf-8").contains("/return/change_phone")) {
                        finish();
                    } else if (url.contains("h5tonative://deauthorize")) {//取消授权
                        finish();
                    } else if (url.contains("h5tonative://nopwdauthalert")) {//开通"免密授权";
                        // The no-password-auth, activate-user and set-password returns all refresh
                        // wealth through the presenter, refresh WealthFragment and close.
                        mBankDepositPresenter.refreshWealth();
                        IxteFenApplication.getInstance().refreshFragment(WealthFragment.class);
                        finish();
                    } else if (URLDecoder.decode(url, "utf-8").contains("/return/activate_user")) {//开通存管账户
                        mBankDepositPresenter.refreshWealth();
                        IxteFenApplication.getInstance().refreshFragment(WealthFragment.class);
                        finish();
                    } else if (url.contains("h5tonative://changepassword")) {//立即设置交易密码
                        mBankDepositPresenter.refreshWealth();
                        IxteFenApplication.getInstance().refreshFragment(WealthFragment.class);
                        finish();
                    } else if (url.contains("storemanager://api?type=closecgpages")) {//所有存管页面关闭的时候
                        finish();
                    } else if (url.contains("hongdouh5andnative://shareredpacket")) {
                        // Each share field is decoded here, while count goes to the red packet
                        // dialog undecoded.
                        ShareBean shareBean = new ShareBean();
                        shareBean.invite_share_icon = URLDecoder.decode(CommonUtil.getUrlParam(url, "icon"), "utf-8");
                        shareBean.invite_share_msg = URLDecoder.decode(CommonUtil.getUrlParam(url, "msg"), "utf-8");
                        shareBean.invite_share_title = URLDecoder.decode(CommonUtil.getUrlParam(url, "title"), "utf-8");
                        shareBean.invite_share_url = URLDecoder.decode(CommonUtil.getUrlParam(url, "url"), "utf-8");
                        DialogUtils.showRedPacketDialog(WebViewActivity.this, CommonUtil.getUrlParam(url, "count"),
                                shareBean);
                    } else if (url.contains("showRightQuestionImage") || showRightCloseBtn) {
                        // Links that match no token load in place. The right title view stays when
                        // the link or launch asked for the help or close button; otherwise it is
                        // hidden first.
                        mWebView.loadUrl(url);
                    } else {
                        mTitleView.setRightVisiable(false);
                        mWebView.loadUrl(url);
                    }
                } catch (Exception e) {
                }
                return true;
            }

            //关闭等待框
            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                // Offline, any dialog is dropped. Online, a dialog is built and shown only when
                // none exists. On the POST path the one built in initViews is never shown, because
                // the field is not null here.
                super.onPageStarted(view, url, favicon);

                if (!CommonUtil.isNetworkAvailable(WebViewActivity.this)) {
                    if (mReadingProgress != null) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    if (mReadingProgress == null) {
                        mReadingProgress = new CircleProgressDialog(WebViewActivity.this, R.style.loading_dialog);
                        mReadingProgress.setMessage("正在加载，请稍候...");
                        mReadingProgress.setCancelable(true);
                        mReadingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mWebView.stopLoading();
                            }
                        });
                        mReadingProgress.show();
                    }
                }
            }

            //等待框结束
            @Override
            public void onPageFinished(WebView view, String url) {
                // The dialog is dismissed and cleared on every finished page. nativeGoBack latches
                // true the first time a finished URL carries nativeGoBack=1.
                super.onPageFinished(view, url);
                if (mReadingProgress != null) {
                    mReadingProgress.dismiss();
                    mReadingProgress = null;
                }
                //H5控制返回按钮是本页返回,还是退出页面, true:退出页面
                if (url != null && url.contains("nativeGoBack=1")) {
                    nativeGoBack = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error only removes the dialog; the WebView shows whatever it renders for
                // the failure.
                if (mReadingProgress != null) {
                    mReadingProgress.dismiss();
                    mReadingProgress = null;
                }
            }

        });

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url,
                                      String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Uses view.getTitle() rather than the title argument. Every non-null value, empty
                // or not, is shown as it is, and null becomes "".
                super.onReceivedTitle(view, title);
                String t = view.getTitle();
                LogUtil.log("ouou", "^^^title:" + t);

                if (!CommonUtil.isEmpty(t)) {
                    mTitleView.setTitle(t);
                } else if (t != null) {
                    mTitleView.setTitle(t);
                } else {
                    mTitleView.setTitle("");
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                // A console message naming nativeGoBackQuitFunc steps the WebView back. goBack
                // runs javascript:nativeGoBackQuitFunc(), and on a page that does not define it
                // the resulting ReferenceError names the function, so such pages still go back
                // through here. Other messages are only logged.
                if (message == null || TextUtils.isEmpty(message.message())) {
                    return super.onConsoleMessage(message);
                }

                if (message.message().contains("nativeGoBackQuitFunc")) {
                    mWebView.goBack();
                } else {
                    LogUtil.log("chromeError", message.message());
                }

                return super.onConsoleMessage(message);
            }
        };

        mWebView.setWebChromeClient(wvcc);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setJavaScriptEnabled(true);

        //打相关的js交互
        mWebView.addJavascriptInterface(new Java4Js(), "javaMethod");
        WebSettings webSettings = mWebView.getSettings();
        // Captured before initData runs encryUrlToken; without it mSign would be empty.
        userAgent = webSettings.getUserAgentString();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // One private app directory serves as the app cache, database and geolocation path.
        final String dir = getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        LogUtil.log("ouou", "文件路径：" + dir);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(dir);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Offline at start, the WebView is hidden and the dialog dropped, but initData still
        // requests the URL into the hidden view.
        if (!CommonUtil.isNetworkAvailable(this)) {
            CommonUtil.showToast(this, getString(R.string.no_connection));
            mWebView.setVisibility(View.GONE);
            if (mReadingProgress != null) {
                mReadingProgress.dismiss();
                mReadingProgress = null;
            }
        } else {
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initPresenter() {
        // The presenter reports back through this activity's IBankDepositView methods, such as
        // noPawdAuthSuccess.
        mBankDepositPresenter = new BankDepositPresenter(mContext, this);
    }

    @Override
    public void initData() {
        // Reads the launch extras that initViews did not, and then starts the first load.
        isNeedEncry = getIntent().getBooleanExtra("isNeedEncry", true);
        method = getIntent().getStringExtra("method");
        mUrl = getIntent().getStringExtra("url");
        otherData = getIntent().getBundleExtra("otherData");
        // An evaluation launch turns the back control into a "关闭" text button, makes goBack
        // finish, and refreshes WealthFragment.
        if (otherData != null && otherData.getBoolean("fromEvaluate")) {
            nativeGoBack = true;
            mTitleView.setLeftArrowVisable(false);
            mTitleView.setLeftText("关闭");
            IxteFenApplication.getInstance().refreshFragment(WealthFragment.class);
        }

        if (isNeedEncry) {
            mUrl = encryUrlToken(mUrl, mContext);
        }

        // Checked after signing, so licaigouListUrl keeps the signed URL with its tm, data and
        // mSign parameters.
        if (mUrl.contains("hongdou-mall")) {//热销列表
            licaigouListUrl = mUrl;
        }

        LogUtil.log("mUrl:" + mUrl);
        if ("post".equals(method)) {
            // The data extra is turned into bytes by EncodingUtils.getBytes with the charset name
            // "BASE64", and postUrl sends them as the request body to the signed URL.
            byte[] base64Encode = EncodingUtils.getBytes(getIntent().getStringExtra("data"), "BASE64");
            mWebView.postUrl(mUrl, base64Encode);
        } else {
            mWebView.loadUrl(mUrl);
            if (mReadingProgress != null) {
                mReadingProgress.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with page history goes through goBack, which may still finish. Back without history
        // optionally relaunches the app's main task, when the gesture lock is off, and then
        // finishes. Every other key goes to the default handling.
        boolean canGoBack = mWebView.canGoBack();
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack) {
            goBack();
            return true;
        }
        //添加 如果页面没有退出空间 则点击退出直接退出页面
        else if ((keyCode == KeyEvent.KEYCODE_BACK) && !canGoBack) {

            if (!IxteFenApplication.getInstance().gestureLockEnabled) {

                Intent intent2 = new Intent();

                Intent i = getPackageManager().getLaunchIntentForPackage("com.ixtefen");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(i);

            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. PRE_RECHARGE reloads the page, AUTH starts
        // RechargeUtil.recharge with this as listener (whose success leads to licaigouInvest), and
        // RECHARGE goes straight to licaigouInvest.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_LICAIGOU_PRE_RECHARGE) {
                //刷新页面
                mWebView.reload();
            } else if (requestCode == REQUESTCODE_LICAIGOU_AUTH) {
                RechargeUtil.recharge(mContext, IxteFenApplication.getInstance().getToken2(), rechargeMoney, this);
            } else if (requestCode == REQUESTCODE_LICAIGOU_RECHARGE) {
                licaigouInvest();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

// 加密url中的token
    private String encryUrlToken(String url, Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        LogUtil.log("useragent     ", "useragent==" + userAgent);
        String mUserAgent = "";
        if (!TextUtils.isEmpty(userAgent)) {
            mUserAgent = Md5Util.md5(userAgent + "YOUR_SIGN_SALT");
        }
        HashMap<String, String> urlData = (HashMap<String, String>) getIntent().getSerializableExtra("urlData");
        RequestParams p = new RequestParams();
        if (urlData != null && urlData.size() > 0) {
            for (Map.Entry<String, String> entry : urlData.entrySet()) {
                p.put(entry.getKey(), entry.getValue());

            }
        }
        p.put("token", IxteFenApplication.getInstance().getToken2());
        CommonUtil.addCommonParams(p, context);
        String result2 = p.toString();
        String key = "";
        String tm = "";
        String[] codeArray = AesUtil.buildSignedParams(result2);
        if (codeArray.length > 1) {
            key = codeArray[1];
            result2 = codeArray[2];
            try {
                tm = RsaUtil.encrypt(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }

        sb.append("tm=").append(tm).append("&data=")
                .append(result2).append("&mSign=").append(mUserAgent);
        return sb.toString().trim();
    }

    /**
     * Signs in the same way as encryUrlToken, but with only the token and common params, no mSign,
     * and the raw url appended. The result is placed inside single quotes in native_login_callback
     * calls.
     */
    final String getTmAndDataString(Context context, String url) {
        RequestParams p = new RequestParams();
        p.put("token", IxteFenApplication.getInstance().getToken2());
        CommonUtil.addCommonParams(p, context);
        String result2 = p.toString();
        String key = "";
        String tm = "";
        String[] codeArray = AesUtil.buildSignedParams(result2);
        if (codeArray.length > 1) {
            key = codeArray[1];
            result2 = codeArray[2];
            try {
                tm = RsaUtil.encrypt(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append("tm=").
                append(tm).
                append("&data=").
                append(result2).
                append("&url=").
                append(url);
        return sb.toString();
    }

    /**
     * Decides what a back request does. nativeGoBack finishes the activity. With history and no
     * intercepted URL yet, the WebView steps back. With history and a recorded URL, the page is
     * either stepped back directly (on the host matched below) or asked through
     * nativeGoBackQuitFunc. With no history the page closes. The left close control is shown after
     * a step back unless showRightCloseBtn is set, but the host-matched branch shows it
     * regardless.
     */
    final void goBack() {
        if (nativeGoBack) {
            finish();
        }
        if (mWebView.canGoBack()) {


            if (TextUtils.isEmpty(mCurUrl)) {
                mWebView.goBack();
                if (!showRightCloseBtn) {
                    setCloseBtn(true);
                }
                return;
            }

            // Puts the help button back, since the fallback loading branch may have hidden it
            // while moving through pages.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("url")) && getIntent().getStringExtra("url").contains("showRightQuestionImage")) {
                mTitleView.setRightVisiable(true);
            }//针对“常见问题”右上角显示逻辑

            if (mCurUrl.contains("mp.weixin.qq.com/")) {
                mWebView.goBack();
                setCloseBtn(true);
                return;

            } else {
                // 回退时执行js，由页面调用native
                mWebView.loadUrl("javascript:nativeGoBackQuitFunc()");
                if (!showRightCloseBtn) {
                    setCloseBtn(true);
                }
            }

        } else {
            // Same rule as the bridge: a page opened from the found link without a token resets
            // MainActivity before closing.
            if (isInvitei) {
                MainActivity.setIndexInit();
            }
            finish();
        }
    }

    /**
     * The page reaches this through window.javaMethod. isGoback("1") closes the activity; any
     * other value, including null, steps the WebView back on the UI thread.
     */
    private class Java4Js {
        @JavascriptInterface
        public void isGoback(String isGoback) {
            //h5判断回退
            if (TextUtils.equals("1", isGoback)) {
                if (isInvitei) {
                    MainActivity.setIndexInit();
                }
                finish();
            } else {
                // the bridge runs on the page's script thread; WebView methods need the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.goBack();
                    }
                });
            }
        }
    }

    /**
     * true shows the left close control and false hides it; its click always finishes, whatever
     * page history remains.
     */
    public void setCloseBtn(boolean state) {
        mTitleView.setLeftColseVisiable(state, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Registered only by the login branch when there is no token. On the login broadcast it sends
     * native_login_callback with the stored loginUrl and unregisters itself, so each registration
     * produces one callback.
     */
    final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("broadcast_action_jiaxiquan")) {
                mWebView.loadUrl("javascript: native_login_callback('" + getTmAndDataString(mContext, loginUrl) + "')");
                unregisterBroadcast();
            }
        }
    };

    /**
     * Called by broadcastReceiver after it has handled the login broadcast.
     */
    public void unregisterBroadcast() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Copies only the keys title, icon, url and msg into a new ShareBean and ignores the rest.
     * Values stay URL-encoded for showShare to decode, and a null or empty map gives null.
     */
    public ShareBean getBean(Map<String, String> paramsMap) {
        ShareBean beaner = null;
        if (paramsMap != null && paramsMap.size() > 0) {
            beaner = new ShareBean();
            for (Iterator<Entry<String, String>> it = paramsMap.entrySet().iterator(); it.hasNext(); ) {
                Entry<String, String> entry = it.next();
                //获取key
                String key = entry.getKey();
                //获取value
                String value = entry.getValue();
                LogUtil.log("ouou", "===>key:" + key + "   value:" + value);
                if ("title".equals(key)) {
                    beaner.invite_share_title = value;
                } else if ("icon".equals(key)) {
                    beaner.invite_share_icon = value;
                } else if ("url".equals(key)) {
                    beaner.invite_share_url = value;
                } else if ("msg".equals(key)) {
                    beaner.invite_share_msg = value;
                }
            }
        }
        return beaner;
    }

    /**
     * Fills a default message and decodes the fields in the order msg, title, url, icon. If one
     * decode throws, for example on a null title, the fields after it stay encoded and the popup
     * still opens. The cast works because mContext is this activity.
     */
    public void showShare(ShareBean beaner) {
        if (beaner == null) {
            return;
        }

        if (CommonUtil.isEmpty(beaner.invite_share_msg)) {
            beaner.invite_share_msg = "欢迎您";
        }

        try {
            beaner.invite_share_msg = URLDecoder.decode(beaner.invite_share_msg, "utf-8");
            beaner.invite_share_title = URLDecoder.decode(beaner.invite_share_title, "utf-8");
            beaner.invite_share_url = URLDecoder.decode(beaner.invite_share_url, "utf-8");
            beaner.invite_share_icon = URLDecoder.decode(beaner.invite_share_icon, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("e:" + e);
        }


        SharePopupWindow popupWindow = new SharePopupWindow((Activity) mContext, beaner);
        popupWindow.showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Same popup as showShare without the URL decoding, for beans whose fields are already plain
     * text.
     */
    public void showShare1(ShareBean beaner) {
        if (beaner == null) {
            return;
        }
        if (CommonUtil.isEmpty(beaner.invite_share_msg)) {
            beaner.invite_share_msg = "欢迎您";
        }
        SharePopupWindow popupWindow = new SharePopupWindow((Activity) mContext, beaner);
        popupWindow.showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Hands the share outcome to the page's getShareResult as a query-style string, for example
     * "channel=x&token=…", with no encoding applied.
     */
    public void shareResult(String channel) {
        String tm = "channel=" + channel + "&token=" + IxteFenApplication.getInstance().getToken2();
        mWebView.loadUrl("javascript:getShareResult('" + tm + "')");

    }

    /**
     * Confirming calls openNoPwdAuth, whose result arrives in noPawdAuthSuccess or noPawdAuthFail;
     * declining or cancelling closes the page.
     */
    private void showNoPaswdDialog() {
        DialogUtils.showConfirmDialog(mContext, "开通用户授权",
                "开通用户授权后，不输入交易密码即可进行定期投资和提现功能，开通后可在设置页-存管账户取消授权。",
                "立即开通", "暂不开通", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBankDepositPresenter.openNoPwdAuth();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
    }

    /**
     * All five purchase values come from mCurUrl, so it must still be the link that started the
     * purchase when a recharge returns. Success opens the result screen with licaigouListUrl and
     * closes this one; failure shows the server message or a default toast.
     */
    private void licaigouInvest() {
        new InvestModel().postInvest(mContext,
                CommonUtil.getUrlParam(mCurUrl, "money"),
                CommonUtil.getUrlParam(mCurUrl, "investProjectId"),
                CommonUtil.getUrlParam(mCurUrl, "orderSn"),
                CommonUtil.getUrlParam(mCurUrl, "awardTitle"),
                CommonUtil.getUrlParam(mCurUrl, "awardPrice"), new PresenterCallback() {
                    @Override
                    public <T> void onSuccess(T response) {
                        HuanlesongInvestBean bean = (HuanlesongInvestBean) response;
                        bean.licaigouListUrl = licaigouListUrl;
                        Intent intent = new Intent(mContext, HuanlesongInvestResultActivity.class);
                        intent.putExtra("LicaigouInvestBean", bean);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public <T> void onFail(T response) {
                        BaseBean bean = (BaseBean) response;
                        if (bean != null && !TextUtils.isEmpty(bean.getRespErrorMsg())) {
                            CommonUtil.showToast(mContext, bean.getRespErrorMsg());
                        } else {
                            CommonUtil.showToast(mContext, "投资失败，请重试");
                        }
                    }
                });
    }

    @Override
    public View setLayoutByView() {
        // Returns null; the layout comes from setLayoutById instead.
        return null;
    }

    /**
     * Like the deposit and recharge-failure callbacks below, this one is empty, so those results
     * produce no reaction on this screen.
     */
    @Override
    public <T> void authSuccess(T response) {

    }

    @Override
    public <T> void authFail(T response) {
    }

    @Override
    public <T> void bankDepositRechargeSuccess(T response) {
    }

    @Override
    public <T> void bankDepositRechargeFail(T response) {
    }

    @Override
    public <T> void rechargeFail(T response, Integer rechargeType) {
    }

    @Override
    public <T> void rechargeSuccess(T data) {
        // A completed recharge refreshes fragments and then continues the pending purchase from
        // mCurUrl.
        IxteFenApplication.getInstance().refreshFragments();
        licaigouInvest();
    }

    @Override
    public <T> void noPawdAuthSuccess(T response) {
        // Needs a non-empty server and a params object. The five fields are form-encoded in a
        // fixed order, so a serviceName of "A B" is sent as serviceName=A+B. The form is posted
        // through a new unsigned instance and this one finishes; an encoding failure returns
        // without launching.
        if (response == null) {
            return;
        }
        BankDepositAuth bean = (BankDepositAuth) response;
        if (!TextUtils.isEmpty(bean.server) && bean.params != null) {
            StringBuffer data = new StringBuffer();
            try {
                data.append("serviceName=" + URLEncoder.encode(bean.params.serviceName, "utf-8"))
                        .append("&platformNo=" + URLEncoder.encode(bean.params.platformNo, "utf-8"))
                        .append("&keySerial=" + URLEncoder.encode(bean.params.keySerial, "utf-8"))
                        .append("&reqData=" + URLEncoder.encode(bean.params.reqData, "utf-8"))
                        .append("&sign=" + URLEncoder.encode(bean.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }

            WebViewActivity.LaunchSelf(WebViewActivity.this, bean.server.trim(), "", "post", data.toString(), false);
            finish();
        }
    }

    @Override
    public <T> void noPawdAuthFail(T response) {
        // Shows the server message only when one is present; otherwise nothing is shown.
        if (response == null) {
            return;
        }
        BaseBean bean = (BaseBean) response;
        if (!TextUtils.isEmpty(bean.getRespErrorMsg())) {
            CommonUtil.showToast(this, bean.getRespErrorMsg());
        }
    }
}
