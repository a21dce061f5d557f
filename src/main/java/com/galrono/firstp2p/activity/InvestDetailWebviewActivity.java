/*
 * Shows a deal's detail page from the server in a WebView and leads the user from there into the
 * confirmation screen. The invest button checks the login state and opens the login screen, the
 * authentication screen or, for other values, the confirmation path. That path first posts
 * "user/latestFix" and starts InvestConfirmActivity only when the reply succeeds, with the coupon
 * attached. A broadcast on "com.galrono.firstp2p.invest" or a new intent whose params carry
 * "Invest" starts the same path. The deal id and status are copied into InvestConstants statics,
 * and the page URL and latestFix read them from there. When the intent asks for a refresh,
 * searchDeal polls the deal until its status matches.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.constant.InvestConstants;
import com.galrono.firstp2p.controller.ActivityController;
import com.galrono.firstp2p.fragment.SpecialInvest;
import com.galrono.firstp2p.common.ApiConfig;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.common.LoginState;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.ClickFilter;
import com.galrono.firstp2p.vo.CouponVo;
import com.galrono.firstp2p.vo.InvestListItem;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;

/** 投资详情 */
@SuppressLint("SetJavaScriptEnabled")
public class InvestDetailWebviewActivity extends BaseActivity {

    private ImageView backImg;
    private TextView titleText;
    Button investButton;

    /** 详细信息线性布局 */
    private LinearLayout investDetailLayout;

    /** 投资信息 */
    public InvestListItem investItem;
    /** 界面参数 */
    public HashMap<String, String> activityParams;

    /**
     * Also copied to InvestConstants.currentPosition, which the page URL, latestFix and the
     * confirm extras read instead of this field.
     */
    public String position;

    /**
     * The WebViewClient consults this filter on every link navigation.
     */
    ClickFilter webHelper = new ClickFilter();
    /**
     * 判断普通还是特殊标的
     */
    public String specialOrCommon;

    /**
     * 投资情况
     */
    public int status;

    /**
     * 是否需要刷新标的信息
     */
    public boolean needRefresh;

    /**
     * 广播回调
     */
    RootActivity.BroadcastCallback investReceiver = new RootActivity.BroadcastCallback() {

        // Broadcast for "com.galrono.firstp2p.invest" carrying invest="Invest" moves on to the confirm
        // screen for the common or special item; any other specialOrCommon value does nothing.
        @Override
        public void onBroadcast(String action, Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String invest = intent.getStringExtra("invest");
            if ("Invest".equals(invest)) {
                if ("commonInvest".equals(specialOrCommon)) {
                    Intent intent1 = new Intent(getContext(), InvestConfirmActivity.class);
                    intent1.putExtra("investitem", InvestConstants.currentItem);
                    intent1.putExtra("position", InvestConstants.currentPosition);
                    intent1.putExtra("status", InvestConstants.currentStatus);
                    checkLatestFix(intent1);
                } else if ("specialInvest".equals(specialOrCommon)) {
                    Intent intent1 = new Intent(getContext(), InvestConfirmActivity.class);
                    intent1.putExtra("investitem", SpecialInvest.selectedItem);
                    intent1.putExtra("position", SpecialInvest.selectedItem.getProductID());
                    intent1.putExtra("status", SpecialInvest.selectedItem.getStats());
                    checkLatestFix(intent1);
                }
            }
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.invest_detail_webview_activity);
        MobclickAgent.onEvent(this, "investdetailenter");
        Intent intent = getIntent();
        if (intent != null) {
            investItem = (InvestListItem) intent.getSerializableExtra("investitem");
            position = intent.getStringExtra("position");
            // Status defaults to 0, which together with needRefresh false hides the detail layout.
            status = intent.getIntExtra("status", 0);
            needRefresh = intent.getBooleanExtra("needrefresh", false);
            // The statics let the broadcast and onNewIntent handlers, which receive no deal data,
            // build the confirm intent.
            InvestConstants.currentPosition = position;
            InvestConstants.currentStatus = status;
            // Selects which source the confirm intent uses: InvestConstants.currentItem for
            // "commonInvest" or SpecialInvest.selectedItem for "specialInvest".
            specialOrCommon = intent.getStringExtra("special_or_common");
        }

        // Registers for the invest broadcast so investReceiver runs when it is sent.
        addBroadcastAction("com.galrono.firstp2p.invest");
        addReceiveBroadcastCallBack(investReceiver);

    }

    @Override
    protected void initData() {
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.titleText);
        String title = getString(R.string.invest_details);
        titleText.setText(title);

        investButton = (Button) findViewById(R.id.invest_detail_button);
        investDetailLayout = (LinearLayout) findViewById(R.id.invest_detail_layout);

        // With needRefresh set, the button is disabled with the completed background and polling
        // starts. With status 1, the button is enabled. Otherwise the detail layout is hidden.
        if (status == 1 || needRefresh) {
            if (needRefresh) {
                investButton.setBackgroundResource(R.drawable.setting_invest_complete);
                investButton.setEnabled(false);
                searchDeal(position);
            } else {
                investButton.setBackgroundResource(R.drawable.setting_invest_button);
                investButton.setEnabled(true);
            }
        } else {
            investDetailLayout.setVisibility(View.GONE);
        }

        webView = (WebView) this.findViewById(R.id.invest_detail_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following the link, so navigation is
                // blocked whenever isFilted reports true.
                return webHelper.isFilted() || false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });
        String URL = ApiConfig.getBaseUrl();
        URL = URL.concat("deals/detail");
        ActivityUtils.lockView(this, backImg);
        // Builds the base URL plus "deals/detail?id=<currentPosition>&VERSION=101", passes it
        // through buildUrl and loads it with the headers from CodecUtils.getHeaders.
        String Str = URL + "?id=" + InvestConstants.currentPosition + "&VERSION=101";
        webView.loadUrl(CodecUtils.buildUrl(Str), CodecUtils.getHeaders(getContext()));
    }

    @Override
    protected void initListeners() {
        investButton.setOnClickListener(this);
        backImg.setOnClickListener(this);
        registerController(new ActivityController() {

            @Override
            public void doAction(Message msg) {
            }
        });
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.invest_detail_button:// 立即投资
                MobclickAgent.onEvent(this, "investdetailinvest");
                // loginFlag 0 opens login for result 112, passing the marker and
                // special_or_common. 1 opens authentication. Any other value goes to confirmation
                // through checkLatestFix.
                int loginFlag = LoginState.getState(((MobileApplication) getApplication()).getToken(),
                        ((MobileApplication) getApplication()).getIdNo(), ((MobileApplication) getApplication()).getRealName());
                // 先登录、实名认证，再进入投资确认
                if (loginFlag == 0) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Investment_Marks", "Invest");
                    bundle.putString("special_or_common", specialOrCommon);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 112);
                    overridePendingTransition(R.anim.login_in_anim, 0);
                } else if (loginFlag == 1) {
                    Intent intent = new Intent(this, AuthenticationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Investment_Marks", "Invest");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), InvestConfirmActivity.class);
                    intent.putExtra("investitem", investItem);
                    intent.putExtra("position", InvestConstants.currentPosition);
                    intent.putExtra("status", InvestConstants.currentStatus);
                    checkLatestFix(intent);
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

    }

    /**
     * webview
     */
    private WebView webView;

    @Override
    protected void onNewIntent(Intent it) {
        super.onNewIntent(it);
        // After login this activity can receive a new intent whose "key_activityparam" map carries
        // transmissionData "Invest"; that starts the confirmation path.
        Bundle b = it.getExtras();
        if (b != null) {
            Serializable s = b.getSerializable("key_activityparam");
            if (s != null) {
                this.activityParams = (HashMap<String, String>) b.getSerializable("key_activityparam");
                // 判断转移数据是否为空
                if (this.activityParams != null) {
                    String transmissionData = this.activityParams.get("transmissionData");
                    // 登陆后投资认购
                    if (transmissionData.equals("Invest") && "commonInvest".equals(specialOrCommon)) {
                        Intent intent1 = new Intent(getContext(), InvestConfirmActivity.class);
                        intent1.putExtra("investitem", InvestConstants.currentItem);
                        intent1.putExtra("position", InvestConstants.currentPosition);
                        intent1.putExtra("status", InvestConstants.currentStatus);
                        checkLatestFix(intent1);
                    } else if (transmissionData.equals("Invest") && "specialInvest".equals(specialOrCommon)) {
                        Intent intent1 = new Intent(getContext(), InvestConfirmActivity.class);
                        intent1.putExtra("investitem", SpecialInvest.selectedItem);
                        intent1.putExtra("position", SpecialInvest.selectedItem.getProductID());
                        intent1.putExtra("status", SpecialInvest.selectedItem.getStats());
                        checkLatestFix(intent1);
                    } else if (transmissionData.equals("Invest")) {
                        Intent intent1 = new Intent(getContext(), InvestConfirmActivity.class);
                        intent1.putExtra("investitem", InvestConstants.currentItem);
                        intent1.putExtra("position", InvestConstants.currentPosition);
                        intent1.putExtra("status", InvestConstants.currentStatus);
                        checkLatestFix(intent1);
                    }
                }
            }
        }
    }

    /**
     * 检查是否有最新的优惠券信息
     */
    public void checkLatestFix(final Intent intent) {
        // Back is re-enabled only when the reply has a failed status; a successful reply moves on
        // to the confirm screen.
        ActivityUtils.lockView(getSelf(), backImg);
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("user/latestFix");
        requestVo.type = "post";
        requestVo.context = getContext();
        requestVo.obj = CouponVo.class;
        requestVo.requestDataMap = new HashMap<String, String>();
        // The deal id comes from the static currentPosition, whichever item the intent carries.
        requestVo.requestDataMap.put("pid", InvestConstants.currentPosition);
        RequestManager.request(requestVo, new RequestManager.RequestListener(getContext()) {

            @Override
            public void onRequestFinished(Object result) {
                if (result == null) {
                    return;
                } else {
                    CouponVo couponvo = (CouponVo) result;
                    if (!InvestConstants.SUCCESS_CODE.equals(couponvo.getStatus())) {
                        backImg.setClickable(true);
                        showToast(couponvo.getMessage());
                        return;
                    }
                    // The coupon reply is attached as "codevo" before the prepared confirm intent
                    // starts.
                    intent.putExtra("codevo", couponvo);
                    startActivity(intent);
                }
            }
        }, getHandler());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 搜索单个标的
     */
    public void searchDeal(String id) {
        // Each reply whose current_status is not "20" sends the same search again, so exactly one
        // request is in flight at a time. A null result stops the polling, and "20" ends it by
        // clearing needRefresh and hiding the button and detail layout.
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("deals/search");
        requestVo.type = "post";
        requestVo.context = this;
        requestVo.obj = InvestListItem.class;
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("deal_id", id);
        // The site and version values are fixed for every search.
        requestVo.requestDataMap.put("site_id", "1");
        requestVo.requestDataMap.put("version", "1");
        RequestManager.request(requestVo, new RequestManager.RequestListener(this) {

            @Override
            public void onRequestFinished(Object result) {
                if (null == result)
                    return;
                final InvestListItem item = (InvestListItem) result;
                if (!"20".equals(item.getCurrent_status())) {
                    searchDeal(item.getId());// 不是满标，则再次搜索
                } else {
                    needRefresh = false;
                    investButton.setVisibility(View.GONE);
                    investDetailLayout.setVisibility(View.GONE);
                }
            }
        }, getHandler());
    }

}
