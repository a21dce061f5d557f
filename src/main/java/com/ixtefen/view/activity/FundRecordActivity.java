/*
 * Shows the signed-in user's fund record as a web page inside the activity, filtered by one of six
 * menu entries shown in the title bar. initViews wires the WebView, the menu and the title, and
 * reads the WebView's user agent. initData then builds the first URL with filter type 0. Every
 * load goes through encryUrlToken, which turns urlData plus a token and common parameters into the
 * query fields tm, data and mSign. The WebViewClient shows a progress dialog while a page loads
 * and drops it on finish, on error or when the network is off, and onDestroy dismisses any dialog
 * still held.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.util.AesUtil;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.Md5Util;
import com.ixtefen.util.RsaUtil;
import com.ixtefen.view.customviews.CircleProgressDialog;
import com.ixtefen.view.customviews.WalletTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * The layout comes from setLayoutById and the views from initViews, and initData loads the first
 * page. onClick reloads the page for each menu entry, and the WebViewClient keeps mReadingProgress
 * in step with each load.
 */
public class FundRecordActivity extends BaseActivity implements View.OnClickListener {
    private static final String mClassName = "FundRecordActivity";

    private Context mContext;
    /**
     * Last URL passed to loadUrl, including the tm, data and mSign query fields.
     */
    private String mUrl;
    /**
     * Read from the launching intent's "token" extra in initData; encryUrlToken takes the token it
     * sends from IxteFenApplication instead.
     */
    private String mToken;
    private TextView mTvAll, mTvRecharge, mTvWithdrawCash, mTvBuy, mTvRedeem, mTvIncome;
    /**
     * mLinearLayout is the inflated title menu that holds the six filter entries; mLayNoRecord is
     * shown in place of the WebView while there is no network.
     */
    private LinearLayout mLinearLayout, mLayNoRecord;
    private WalletTitleView mTitle;
    /**
     * Labels from the title_menu string array, handed to the title view together with the inflated
     * menu layout.
     */
    private String[] mMenuStrings;
    WebView mWebView;
    /**
     * Non-null only while a page load holds a dialog; every path that dismisses it also sets it
     * back to null, so onPageStarted knows whether it must create a new one.
     */
    protected CircleProgressDialog mReadingProgress;

    /**
     * Query parameters for the next load. Each load clears the map and puts only "type", so no
     * filter from an earlier click is carried over.
     */
    private HashMap<String, String> urlData = new HashMap<String, String>();
    /**
     * Read in initViews; encryUrlToken hashes it into mSign, so it must be set before the first
     * URL is built.
     */
    private String userAgent;

    /**
     * Stores the activity as mContext before the layout id is returned, so later calls to
     * encryUrlToken can use it.
     */
    @Override
    public int setLayoutById() {
        mContext = this;
        return R.layout.activity_fund_record;
    }

    /**
     * Finds the views, sets up the title and its menu, and configures the WebView client and
     * JavaScript. It also caches the user agent that encryUrlToken signs.
     */
    @Override
    public void initViews() {

        mTitle = (WalletTitleView) findViewById(R.id.title);
        mLayNoRecord = (LinearLayout) findViewById(R.id.manage_bank_cards_no_cards);
        // Inflated with no parent; the title view receives it through setTopMenuVisibility and
        // places it itself.
        mLinearLayout = (LinearLayout) LayoutInflater.from(FundRecordActivity.this).inflate(R.layout.title_menu, null);
        mTvAll = (TextView) mLinearLayout.findViewById(R.id.tv_all);
        mTvRecharge = (TextView) mLinearLayout.findViewById(R.id.tv_recharge);
        mTvWithdrawCash = (TextView) mLinearLayout.findViewById(R.id.tv_withdraw_cash);
        mTvBuy = (TextView) mLinearLayout.findViewById(R.id.tv_buy);
        mTvRedeem = (TextView) mLinearLayout.findViewById(R.id.tv_redeem);
        mTvIncome = (TextView) mLinearLayout.findViewById(R.id.tv_income);

        mWebView = (WebView) findViewById(R.id.webview);

        mMenuStrings = getResources().getStringArray(R.array.title_menu);

        mTitle.setTitle(getString(R.string.fund_record_title));
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());
        // Hands the menu label, the label array and the inflated menu to the title view;
        // changeTitle(0) then matches the type 0 that initData loads first.
        mTitle.setTopMenuVisibility(getString(R.string.fund_record_select), mMenuStrings, mLinearLayout);
        mTitle.changeTitle(0);

        // The client ties the progress dialog to the page lifecycle and keeps every navigation on
        // the URL this class built.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时不加载页面内容
                handler.cancel();
            }


            // No dialog is shown while the network is off. Otherwise one is created only if none
            // is held, so repeated starts during one load do not stack dialogs.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!CommonUtil.isNetworkConnected(FundRecordActivity.this)) {
                    if (null != mReadingProgress) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    if (null == mReadingProgress) {
                        mReadingProgress = new CircleProgressDialog(FundRecordActivity.this,
                                R.style.loading_dialog);
                        mReadingProgress.setMessage("正在加载，请稍候...");
                        // The cancel listener does nothing, so a dialog cancelled by the user
                        // stays in mReadingProgress until onPageFinished, onReceivedError or
                        // onDestroy clears it, and no new dialog appears until then.
                        mReadingProgress.setCancelable(true);
                        mReadingProgress
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {

                                    }
                                });
                        mReadingProgress.show();
                    }
                }
            }

            // Clears the dialog once the page has loaded, so the next onPageStarted can create a
            // fresh one.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != mReadingProgress) {
                    mReadingProgress.dismiss();
                    mReadingProgress = null;
                }
            }

            // A failed load never reaches onPageFinished, so this path also has to drop the
            // dialog, or it would stay on screen.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (null != mReadingProgress) {
                    mReadingProgress.dismiss();
                    mReadingProgress = null;
                }
            }

            // Because true is returned and nothing else handles the URL, a tapped link leaves the
            // page where it is, and the WebView's history does not grow from taps.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内的跳转一律不加载
                return true;
            }

        });
        // The fund record page needs JavaScript enabled to run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Read after the client is set and JavaScript is enabled; the string is whatever the
        // WebView reports for this device.
        userAgent = mWebView.getSettings().getUserAgentString();

        // All six menu entries share this activity's onClick, which tells them apart by view id.
        mTvAll.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        mTvWithdrawCash.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
        mTvRedeem.setOnClickListener(this);
        mTvIncome.setOnClickListener(this);
    }

    /**
     * Reads the intent token, then either shows the no-record view with a toast or loads the "all"
     * filter, type 0, in the WebView.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mToken = intent.getStringExtra("token");

        } else {
            LogUtil.log("FundRecordActivity--intent is null!");
        }
        // Offline: the WebView is hidden and the empty-state layout is shown, and any dialog is
        // dropped so it cannot linger over the empty view.
        if (!CommonUtil.isNetworkConnected(FundRecordActivity.this)) {
            CommonUtil.showToast(this, getString(R.string.no_connection));
            mWebView.setVisibility(View.GONE);
            mLayNoRecord.setVisibility(View.VISIBLE);
            if (null != mReadingProgress) {
                mReadingProgress.dismiss();
                mReadingProgress = null;
            }
        } else {
            mWebView.setVisibility(View.VISIBLE);
            mLayNoRecord.setVisibility(View.GONE);
            // The path "/account/log" is appended to the H5 host; each filter uses this same path,
            // and only the "type" value in urlData differs.
            StringBuffer sb = new StringBuffer();
            sb.append(ApiUrls.getH5Host()).append("/account/log");
            urlData.clear();
            urlData.put("type", 0 + "");
            // The URL is built through encryUrlToken, so the type travels inside the data field
            // and not as a plain query parameter.
            mUrl = encryUrlToken(sb.toString(), mContext);
            mWebView.loadUrl(mUrl);
            // loadUrl does not block, so at this point the dialog is shown only if one is still
            // held from an earlier load.
            if (null != mReadingProgress) {
                mReadingProgress.show();
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Dismisses any dialog still held before the activity goes away, so no dialog is left attached
     * to a finished window.
     */
    @Override
    protected void onDestroy() {
        if (null != mReadingProgress) {
            mReadingProgress.dismiss();
            mReadingProgress = null;
        }
        super.onDestroy();
    }

    /**
     * Returns null; the layout comes from setLayoutById.
     */
    @Override
    public View setLayoutByView() {
        return null;
    }

    /**
     * Builds the URL for a load by appending tm, data and mSign to urlTemp. It reads urlData,
     * userAgent and the application token, so the caller must fill urlData first. For example,
     * urlTemp "<host>/account/log" with no "?" becomes "<host>/account/log?tm=K&data=D&mSign=S",
     * where K is the RSA-encrypted AES key, D is the encrypted parameter string and S is the MD5
     * of the user agent plus a fixed suffix.
     */
    private String encryUrlToken(String urlTemp, Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(urlTemp);
        String mSIGN = "";

        // If the user agent is null or empty, for example when this runs before initViews, mSign
        // is sent as an empty value.
        if (!TextUtils.isEmpty(userAgent)) {
            mSIGN = Md5Util.md5(userAgent + "melnetec");
        }
        RequestParams params = new RequestParams();
        // Copies every urlData entry into the request parameters; an empty map adds nothing, and
        // the token and common parameters are still added below.
        if (null != urlData && urlData.size() > 0) {
            for (Map.Entry<String, String> entry : urlData.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // The token comes from the application instance, not from mToken, and it is put after
        // urlData, so a "token" key in urlData would be overwritten.
        String token = IxteFenApplication.getInstance().getToken2();
        params.put("token", token);

        // Shared parameters are added last, and the whole set is turned into one string by
        // RequestParams.toString.
        CommonUtil.addCommonParams(params, context);
        String dataTemp = params.toString();

        String dataTrue = dataTemp;
        String keyTrue = "";
        // AesUtil returns an array. When it has more than one entry, entry 1 is the AES key and
        // entry 2 is the data to send. Otherwise tm stays empty and data carries the plain
        // parameter string.
        String[] dataStr = AesUtil.buildSignedParams(dataTemp);
        if (dataStr.length > 1) {
            String aesKey = dataStr[1];
            dataTrue = dataStr[2];
            // If RSA encryption throws, the exception is printed, tm is sent empty, and data still
            // holds the encrypted string.
            try {
                keyTrue = RsaUtil.encrypt(aesKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Picks "&" when urlTemp already has a query and "?" otherwise, so the three fields always
        // start a valid query part.
        if (urlTemp.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        // The field values are appended as they are, and the order tm, data, mSign is always the
        // same.
        StringBuffer url = sb.append("tm=").append(keyTrue).append("&")
                .append("data=").append(dataTrue).append("&")
                .append("mSign=").append(mSIGN);

        // trim only removes whitespace at the ends of the finished URL.
        return url.toString().trim();
    }

    /**
     * Each menu entry highlights itself and resets the other five, sets the title index, and
     * reloads the page with a matching type. The mapping is all 0, recharge 1, withdraw cash 2,
     * buy 3, redeem 4 and income 5, with the same number passed to changeTitle.
     */
    @Override
    public void onClick(View view) {
        // Each case repeats the same offline check and load as initData, so a filter chosen while
        // offline shows the empty view and loads nothing.
        switch (view.getId()) {
            case R.id.tv_all:

                mTitle.changeTitle(0);
                mTvAll.setTextColor(getResources().getColor(R.color.white));
                mTvRecharge.setTextColor(getResources().getColor(R.color.black));
                mTvWithdrawCash.setTextColor(getResources().getColor(R.color.black));
                mTvBuy.setTextColor(getResources().getColor(R.color.black));
                mTvRedeem.setTextColor(getResources().getColor(R.color.black));
                mTvIncome.setTextColor(getResources().getColor(R.color.black));

                // The selected entry gets white text on the red background, and every other entry
                // gets black text with the gray border.
                mTvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_red));
                mTvRecharge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvWithdrawCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRedeem.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));

                // The network is checked again on each click, so a connection lost after start-up
                // shows the empty view instead of loading.
                if (!CommonUtil.isNetworkConnected(FundRecordActivity.this)) {
                    CommonUtil.showToast(this, getString(R.string.no_connection));
                    mWebView.setVisibility(View.GONE);
                    mLayNoRecord.setVisibility(View.VISIBLE);
                    if (null != mReadingProgress) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayNoRecord.setVisibility(View.GONE);
                    StringBuffer sb = new StringBuffer();
                    sb.append(ApiUrls.getH5Host()).append("/account/log");
                    urlData.clear();
                    urlData.put("type", 0 + "");
                    mUrl = encryUrlToken(sb.toString(), mContext);
                    mWebView.loadUrl(mUrl);
                    if (null != mReadingProgress) {
                        mReadingProgress.show();
                    }
                }

                break;

            // Recharge: title index 1 and type "1".
            case R.id.tv_recharge:

                mTitle.changeTitle(1);
                mTvRecharge.setTextColor(getResources().getColor(R.color.white));
                mTvAll.setTextColor(getResources().getColor(R.color.black));
                mTvWithdrawCash.setTextColor(getResources().getColor(R.color.black));
                mTvBuy.setTextColor(getResources().getColor(R.color.black));
                mTvRedeem.setTextColor(getResources().getColor(R.color.black));
                mTvIncome.setTextColor(getResources().getColor(R.color.black));

                mTvRecharge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_red));
                mTvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvWithdrawCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRedeem.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));

                if (!CommonUtil.isNetworkConnected(FundRecordActivity.this)) {
                    CommonUtil.showToast(this, getString(R.string.no_connection));
                    mWebView.setVisibility(View.GONE);
                    mLayNoRecord.setVisibility(View.VISIBLE);
                    if (null != mReadingProgress) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayNoRecord.setVisibility(View.GONE);
                    StringBuffer sb = new StringBuffer();
                    sb.append(ApiUrls.getH5Host()).append("/account/log");
                    urlData.clear();
                    // urlData is cleared before the new type is put, so the map holds one key when
                    // encryUrlToken reads it.
                    urlData.put("type", 1 + "");
                    mUrl = encryUrlToken(sb.toString(), mContext);
                    mWebView.loadUrl(mUrl);
                    if (null != mReadingProgress) {
                        mReadingProgress.show();
                    }
                }
                break;
            // Withdraw cash: title index 2 and type "2".
            case R.id.tv_withdraw_cash:

                mTitle.changeTitle(2);
                mTvWithdrawCash.setTextColor(getResources().getColor(R.color.white));
                mTvAll.setTextColor(getResources().getColor(R.color.black));
                mTvRecharge.setTextColor(getResources().getColor(R.color.black));
                mTvBuy.setTextColor(getResources().getColor(R.color.black));
                mTvRedeem.setTextColor(getResources().getColor(R.color.black));
                mTvIncome.setTextColor(getResources().getColor(R.color.black));

                mTvWithdrawCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_red));
                mTvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRecharge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRedeem.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));

                if (!CommonUtil.isNetworkConnected(FundRecordActivity.this)) {
                    CommonUtil.showToast(this, getString(R.string.no_connection));
                    mWebView.setVisibility(View.GONE);
                    mLayNoRecord.setVisibility(View.VISIBLE);
                    if (null != mReadingProgress) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayNoRecord.setVisibility(View.GONE);
                    StringBuffer sb = new StringBuffer();
                    sb.append(ApiUrls.getH5Host()).append("/account/log");
                    urlData.clear();
                    urlData.put("type", 2 + "");
                    mUrl = encryUrlToken(sb.toString(), mContext);
                    mWebView.loadUrl(mUrl);
                    if (null != mReadingProgress) {
                        mReadingProgress.show();
                    }
                }
                break;
            // Buy: title index 3 and type "3".
            case R.id.tv_buy:

                mTitle.changeTitle(3);
                mTvBuy.setTextColor(getResources().getColor(R.color.white));
                mTvAll.setTextColor(getResources().getColor(R.color.black));
                mTvRecharge.setTextColor(getResources().getColor(R.color.black));
                mTvWithdrawCash.setTextColor(getResources().getColor(R.color.black));
                mTvRedeem.setTextColor(getResources().getColor(R.color.black));
                mTvIncome.setTextColor(getResources().getColor(R.color.black));

                mTvBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_red));
                mTvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRecharge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvWithdrawCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRedeem.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));

                if (!CommonUtil.isNetworkConnected(FundRecordActivity.this)) {
                    CommonUtil.showToast(this, getString(R.string.no_connection));
                    mWebView.setVisibility(View.GONE);
                    mLayNoRecord.setVisibility(View.VISIBLE);
                    if (null != mReadingProgress) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayNoRecord.setVisibility(View.GONE);
                    StringBuffer sb = new StringBuffer();
                    sb.append(ApiUrls.getH5Host()).append("/account/log");
                    urlData.clear();
                    urlData.put("type", 3 + "");
                    mUrl = encryUrlToken(sb.toString(), mContext);
                    mWebView.loadUrl(mUrl);
                    if (null != mReadingProgress) {
                        mReadingProgress.show();
                    }
                }
                break;
            // Redeem: title index 4 and type "4".
            case R.id.tv_redeem:

                mTitle.changeTitle(4);
                mTvRedeem.setTextColor(getResources().getColor(R.color.white));
                mTvAll.setTextColor(getResources().getColor(R.color.black));
                mTvRecharge.setTextColor(getResources().getColor(R.color.black));
                mTvWithdrawCash.setTextColor(getResources().getColor(R.color.black));
                mTvBuy.setTextColor(getResources().getColor(R.color.black));
                mTvIncome.setTextColor(getResources().getColor(R.color.black));

                mTvRedeem.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_red));
                mTvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRecharge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvWithdrawCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));

                if (!CommonUtil.isNetworkConnected(FundRecordActivity.this)) {
                    CommonUtil.showToast(this, getString(R.string.no_connection));
                    mWebView.setVisibility(View.GONE);
                    mLayNoRecord.setVisibility(View.VISIBLE);
                    if (null != mReadingProgress) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayNoRecord.setVisibility(View.GONE);
                    StringBuffer sb = new StringBuffer();
                    sb.append(ApiUrls.getH5Host()).append("/account/log");
                    urlData.clear();
                    urlData.put("type", 4 + "");
                    mUrl = encryUrlToken(sb.toString(), mContext);
                    mWebView.loadUrl(mUrl);
                    if (null != mReadingProgress) {
                        mReadingProgress.show();
                    }
                }
                break;
            case R.id.tv_income:

                // This entry sends type 5 to the page and calls changeTitle with 5.
                mTitle.changeTitle(5);
                mTvIncome.setTextColor(getResources().getColor(R.color.white));
                mTvAll.setTextColor(getResources().getColor(R.color.black));
                mTvRecharge.setTextColor(getResources().getColor(R.color.black));
                mTvWithdrawCash.setTextColor(getResources().getColor(R.color.black));
                mTvBuy.setTextColor(getResources().getColor(R.color.black));
                mTvRedeem.setTextColor(getResources().getColor(R.color.black));

                mTvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_red));
                mTvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRecharge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvWithdrawCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRedeem.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));

                if (!CommonUtil.isNetworkConnected(FundRecordActivity.this)) {
                    CommonUtil.showToast(this, getString(R.string.no_connection));
                    mWebView.setVisibility(View.GONE);
                    mLayNoRecord.setVisibility(View.VISIBLE);
                    if (null != mReadingProgress) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayNoRecord.setVisibility(View.GONE);
                    StringBuffer sb = new StringBuffer();
                    sb.append(ApiUrls.getH5Host()).append("/account/log");
                    urlData.clear();
                    urlData.put("type", 5 + "");
                    mUrl = encryUrlToken(sb.toString(), mContext);
                    mWebView.loadUrl(mUrl);
                    if (null != mReadingProgress) {
                        mReadingProgress.show();
                    }
                }

                break;
        }
    }

    /**
     * When the WebView reports history it can go back through, Back finishes the activity instead
     * of stepping back; otherwise the key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps the WebView back one page when it has history and otherwise finishes the activity.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();//返回上一页面
        } else {
            finish();
        }
    }

    /**
     * Set on the title's left button in initViews; a click closes the activity.
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
        }
    }


    /**
     * A click finishes the activity, the same as the left listener.
     */
    public class TitleRightOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            finish();
        }
    }
}
