/*
 * Shows one fund's detail page in a WebView and offers a booking button beneath it. initViews
 * copies the fund id, name and status from the launching intent into static fields. initData
 * builds a signed detail URL from the id, initEvents uses the status to show or hide the bottom
 * bar, and handleClick passes the id and name on to the booking confirmation screen. Before that
 * hand-off, the button checks login and identity state and may send the user to authentication
 * instead. A broadcast action and a sub-controller are registered with callback objects that
 * receive this activity.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.common.ApiConfig;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.common.LoginState;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.ClickFilter;
import com.briletro.cqlp2p.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 基金详情
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class FundDetailWebviewActivity extends BaseActivity {

    ClickFilter pageLoader = new ClickFilter();

    private ImageView backImg;// 左上角返回按钮
    private TextView titleText;// 标题
    private Button fundDetailButton;
    private WebView detailWebView;
    /**
     * These fields are static, so every instance shares them and they keep the values of the most
     * recently created detail page; a missing extra leaves the id and status at 0 and the name
     * null.
     */
    public static int fundId;// 基金Id
    public static String fundName;// 基金名称
    public LinearLayout bottomLayout;
    /**
     * Only the value 1 makes initEvents show the bottom booking bar; any other value hides it.
     */
    public static int fundStatus;

    /**
     * 广播回调接口
     */
    RootActivity.BroadcastCallback receiveCallback = new FundDetailBroadcastCallback(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.fund_detail_webview_activity);
        MobclickAgent.onEvent(this, "investdetailenter");

        Intent intent = getIntent();
        if (intent != null) {
            // initData builds the page URL from fundId, so these fields must be filled here before
            // initData runs.
            fundId = intent.getIntExtra("FundId", 0);
            fundName = intent.getStringExtra("FundName");
            fundStatus = intent.getIntExtra("FundStatus", 0);
        }

        // The action is added before the callback is attached, so that callback receives this
        // page's booking broadcast.
        addBroadcastAction("com.galrono.firstp2p.funddetailwebview_appointmentconfirm");
        addReceiveBroadcastCallBack(receiveCallback);
    }

    @Override
    protected void initData() {
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(getString(R.string.invest_details));

        // 快速预约按钮
        fundDetailButton = (Button) findViewById(R.id.fund_detail_button);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        // webview加载
        detailWebView = (WebView) findViewById(R.id.fund_detail_webview);
        // JavaScript is switched on for the loaded page; the SuppressLint annotation on the class
        // silences the lint warning for this call.
        detailWebView.getSettings().setJavaScriptEnabled(true);
        detailWebView.setWebViewClient(new FundDetailWebClient(this));
        // The id is appended before signUrl runs, so the signed string includes it; for fundId 12
        // the input is the base URL plus "fund/detail?id=12".
        String ul = CodecUtils.signUrl(ApiConfig.getBaseUrl()
                .concat("fund/detail") + "?id=" + fundId);
        // WebView sends these headers only with this first request, not with later navigations
        // inside the page.
        Map<String, String> headers = CodecUtils.buildHeaders(getContext());
        detailWebView.loadUrl(ul, headers);

        ActivityUtils.setTitleBarPadding(this, backImg);

    }

    @Override
    protected void initListeners() {
        fundDetailButton.setOnClickListener(this);
        backImg.setOnClickListener(this);

        /**
         * 注册子Controller
         */
        registerController(new FundDetailRegisterCallback(this));

    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.fund_detail_button:
                // 验证当前用户状态
                int temp = LoginState.checkState(
                        ((MobileApplication) ((BaseActivity) getContext())
                                .getApplication()).isLoggedIn(),
                        ((MobileApplication) ((BaseActivity) getContext())
                                .getApplication()).getIdcardPassed());
                if (temp == 1) {
                    Intent intent = new Intent(getContext(), AuthenticationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Investment_Marks", "FundComfirmInvest");
                    intent.putExtras(bundle);
                    ((FragmentActivity) getContext()).startActivity(intent);
                } else {
                    // Only the id and name are forwarded; the confirmation screen does not get the
                    // status.
                    Intent intent = new Intent(this,
                            FundAppointmentConfirmActivity.class);
                    intent.putExtra("FundId", fundId);
                    intent.putExtra("FundName", fundName);
                    startActivity(intent);
                }
                break;
            case R.id.backImg:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initEvents() {
        // 状态为1时显示底部预约按钮
        if (fundStatus == 1) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The body is empty and does not call setIntent, so a re-delivered intent is ignored and the
     * static fund fields keep their earlier values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
