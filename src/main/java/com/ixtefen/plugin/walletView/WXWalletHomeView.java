/*
 * Builds a wallet home screen. The constructor turns the intent's "data" bundle into a signed
 * walletGate request URL, inflates the layout and creates the section layouts inside one scroll
 * view. It then starts a network refresh and fills the sections from a cached WalletGateModel
 * stored under the merchant and user id, or from an empty model when nothing is cached. A response
 * with data replaces gateModel, puts the member id and token into Constants, redraws every section
 * through setViewsData and writes the model back to the cache. initData must run before initViews,
 * because refresh and the cache key read refreshUrl, merchantId and userId.
 */
package com.ixtefen.plugin.walletView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.model.WalletGateModel;
import com.ixtefen.plugin.model.WalletH5AppInfo;
import com.ixtefen.plugin.request.ModelCallback;
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.ModelCache;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;
import com.ixtefen.plugin.views.AdDialog;
import com.ixtefen.plugin.views.ElasticScrollView;

import java.io.IOException;
import java.util.ArrayList;

public class WXWalletHomeView extends BaseView implements
        ElasticScrollView.CallBack, ElasticScrollView.OnRefreshListener, RedPointClickCallBack {

    Context context2;

    Intent intent2;

    /**
     * Built once in initData and reused by every refresh; it is also copied onto
     * gateModel.refreshURL whenever a model is installed from cache or created empty.
     */
    String refreshUrl;

    TitleLayout titleLayout;

    RelativeLayout rootLayout;

    ElasticScrollView scrollView;

    LinearLayout mainLayout;

    /**
     * Taken from the intent's "key_receiver" extra in initViews; it may be null when the host
     * passed none, which sendCallBack checks.
     */
    private ResultReceiver mCallback;

    JXFWLayout bizLayout;

    LotteryLayout lotteryLayout;

    GoodShopLayout shopLayout;

    JRYXLayout optimizationLayout;

    RelativeLayout floatWindowLayout;

    int screenWidth;

    int screenHeight;

    final int viewCode = 101;

    String merchantId;

    public String userId;

    /**
     * Model currently shown; the set...ViewData methods read gateModel.data directly, so both must
     * be non-null before they run, which setViewsData checks for data.
     */
    WalletGateModel gateModel;

    /**
     * Set only when a network response carries data, so a view showing cached data still reports
     * through isNeedRefresh that it needs a refresh.
     */
    boolean loadSucceeded;

    /**
     * Limits the floating ad to one showing for the life of this view.
     */
    boolean adShown;

    boolean initialized;

    public WXWalletHomeView(Context context, Intent intent) {
        super(context, intent);
        context2 = context;
        intent2 = intent;
        pageType = 1;
        // A missing "data" extra leaves the bundle null, and initData then fails on its first
        // getString call.
        initData(intent2.getBundleExtra("data"));
        initViews();
    }

    /**
     * Used when nothing is cached: an empty data object lets setViewsData draw every section with
     * no content instead of showing its error toast.
     */
    private void initWalletCacheData() {
        WalletGateModel model = new WalletGateModel();
        model.data = new WalletGateModel.WalletGateDataModel();
        this.gateModel = model;
        this.gateModel.refreshURL = refreshUrl;
        this.setViewsData();
    }

    /**
     * Sends result code 0 to the host's receiver, with the qb_callback_succeed string under
     * "respMsg"; with no receiver it only logs.
     */
    private void sendCallBack() {
        if (mCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("respMsg",
                    ResourceLookup.getString2(context2, "qb_callback_succeed"));
            mCallback.send(0, bundle);
        } else {
            DebugLog.logTagged("ouou", "mCallback is  null");
        }
    }

    /**
     * Clears the messages and callbacks still queued on the inherited mHandler before
     * finalization.
     */
    protected void finalize() throws Throwable {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.finalize();
    }

    /**
     * One quarter of the screen width, for example 1080 px wide gives 270.
     */
    public int getImageHeight() {

        return screenWidth / 4;
    }

    /**
     * Empty or missing identity and card fields become "" before they are appended. merchantId,
     * userId and sign are not defaulted, so a missing value is appended as the text "null" by
     * StringBuffer.append.
     */
    public void initData(Bundle bundle) {
        String realName = bundle.getString("key_real_name");
        String cardType = bundle.getString("key_card_type");
        String cardNo = bundle.getString("key_card_no");
        String mobileNo = bundle.getString("key_mobile_no");
        String bankCardNo = bundle.getString("key_bank_card_no");
        String bankCardPhone = bundle.getString("key_bank_card_phone");
        String sign = bundle.getString("sign");
        realName = WalletUtils.isEmpty(realName) ? "" : realName;
        cardType = WalletUtils.isEmpty(cardType) ? "" : cardType;
        cardNo = WalletUtils.isEmpty(cardNo) ? "" : cardNo;
        mobileNo = WalletUtils.isEmpty(mobileNo) ? "" : mobileNo;
        bankCardNo = WalletUtils.isEmpty(bankCardNo) ? "" : bankCardNo;
        bankCardPhone = WalletUtils.isEmpty(bankCardPhone) ? "" : bankCardPhone;
        merchantId = bundle.getString("key_merchant_id");
        userId = bundle.getString("key_user_id");
        Constants.merchantId = merchantId;

        // The result has the form getCurrUrl() +
        // "/api/walletGate?merchantId=..&userId=..&realName=..&cardType=..&cardNo=..&mobileNo=..&bankCardNo=..&bankCardPhone=..&sign=..",
        // always in this order.
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.getCurrUrl());
        sb.append("/api/walletGate").append("?");
        sb.append("merchantId=").append(merchantId);
        sb.append("&userId=").append(userId);
        sb.append("&realName=").append(realName);
        sb.append("&cardType=").append(cardType);
        sb.append("&cardNo=").append(cardNo);
        sb.append("&mobileNo=").append(mobileNo);
        sb.append("&bankCardNo=").append(bankCardNo);
        sb.append("&bankCardPhone=").append(bankCardPhone);
        sb.append("&sign=").append(sign);
        refreshUrl = sb.toString();
        // only the path is logged; the query carries personal data and the signature
        DebugLog.logTagged("ouou", "refreshURL:" + refreshUrl.substring(0, refreshUrl.indexOf('?')));
    }

    protected void initViews() {

        LayoutInflater inflater = LayoutInflater.from(context2);
        rootLayout = (RelativeLayout) inflater.inflate(
                ResourceLookup.getLayoutId(context2, "qb_wallet_home"), null);
        addView(rootLayout);
        WalletUtils.isNetworkAvailable(context2);
        WindowManager wm = (WindowManager) context2
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // Published as "width*height", for example "1080*1920".
        Constants.setScreenXY(screenWidth + "*" + screenHeight);
        mCallback = intent2.getParcelableExtra("key_receiver");
        scrollView = (ElasticScrollView) findViewById(ResourceLookup
                .getIdByName(context2, "scrollview"));
        mainLayout = (LinearLayout) inflater.inflate(
                ResourceLookup.getLayoutId(context2, "qb_wallet_home_main"),
                null);
        // Each section layout is given mainLayout to build into, and mainLayout becomes the scroll
        // view's child.
        optimizationLayout = new JRYXLayout(context2, mainLayout);
        bizLayout = new JXFWLayout(context2, mainLayout);
        lotteryLayout = new LotteryLayout(context2, mainLayout);
        shopLayout = new GoodShopLayout(context2, mainLayout);
        scrollView.addChild(mainLayout);
        // This view receives the scroll callbacks and pull-to-refresh events; onRefresh simply
        // re-runs refresh.
        scrollView.registerCallBack(this);
        scrollView.setonRefreshListener(this);
        refresh();

        // The cache key is "merchantId-userId", for example "m1-u9"; setSucceedData saves under
        // the same key.
        WalletGateModel model = ModelCache.get(context2, merchantId + "-" + userId);
        if (model != null) {
            DebugLog.logTagged("ouou", "有缓存");
            gateModel = model;
            gateModel.refreshURL = refreshUrl;
            // Marking the model as cached keeps showAdDialog from showing ads from stale data.
            gateModel.isgetFromCache = true;
            setViewsData();
        } else {
            initWalletCacheData();
        }
        initialized = true;
    }

    public boolean isNeedRefresh() {

        return !loadSucceeded;

    }

    /**
     * Never consumes key events, so they continue to other handlers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onRefresh() {
        refresh();
    }

    /**
     * Sends the request without a progress dialog. A failure only ends the pull-to-refresh
     * animation and keeps the current data; a success goes through setSucceedData, which also ends
     * the animation.
     */
    public void refresh() {
        postWithoutLoading(refreshUrl, true,
                new ModelCallback() {
                    public void onFailure(BaseModel model) {
                        DebugLog.logTagged("ouou", "onFailure");
                        scrollView.onRefreshComplete();
                    }

                    public <T> void onModel(T t) {
                        WalletGateModel model = (WalletGateModel) t;
                        WXWalletHomeView.this.setSucceedData(model);
                    }
                },
                WalletGateModel.class);
    }

    public void refreshFromWeb() {

        refreshWithLoading();
    }

    /**
     * Clears the red dot of the first entry whose appType matches, searching the left list before
     * the function list, and then redraws the title bar with both lists. Because the search stops
     * at the first match, a type found in both lists is cleared only in the left list. Every entry
     * examined must have a non-null appType, since equals is called on it.
     */
    @Override
    public void refreshView(WalletH5AppInfo appInfo) {
        if (this.gateModel == null || this.gateModel.data == null)
            return;
        if (this.gateModel.data.leftWalletH5AppInfos != null) {
            for (int i = 0; i < this.gateModel.data.leftWalletH5AppInfos.size(); i++) {
                WalletH5AppInfo temp = this.gateModel.data.leftWalletH5AppInfos
                        .get(i);
                if (temp.appType.equals(appInfo.appType)) {
                    temp.appRedDot = "";
                    this.titleLayout.setData(this.gateModel.data.leftWalletH5AppInfos,
                            this.gateModel.data.functionWalletH5AppInfos);
                    return;
                }
            }
        }
        if (this.gateModel.data.functionWalletH5AppInfos != null) {
            for (int j = 0; j < this.gateModel.data.functionWalletH5AppInfos.size(); j++) {
                WalletH5AppInfo temp = this.gateModel.data.functionWalletH5AppInfos
                        .get(j);
                if (temp.appType.equals(appInfo.appType)) {
                    temp.appRedDot = "";
                    this.titleLayout.setData(this.gateModel.data.leftWalletH5AppInfos,
                            this.gateModel.data.functionWalletH5AppInfos);
                    return;
                }
            }
        }
    }

    /**
     * Sends the same request through post, with a progress dialog. A success ends the refresh
     * animation and closes the dialog before applying the data; a failure only closes the dialog.
     */
    public void refreshWithLoading() {
        post(refreshUrl, true, new ModelCallback() {
            public void onFailure(BaseModel model) {
                DebugLog.logTagged("ouou", "onFailure");
                closeProgressDialog();
            }

            public <T> void onModel(T t) {
                scrollView.onRefreshComplete();
                closeProgressDialog();
                WalletGateModel model = (WalletGateModel) t;
                WXWalletHomeView.this.setSucceedData(model);
            }
        },
        WalletGateModel.class);
    }

    public void setJXFVViewData() {
        bizLayout.setData(gateModel.data.bizMap);
    }

    public void setLotteryViewData() {

        lotteryLayout.setData(gateModel.data.walletExtInfo);
    }

    public void setShopViewData() {

        shopLayout.setData(gateModel.data.subjectActivityMap);
    }

    /**
     * A null model or null data leaves the display and the cache unchanged but still ends the
     * refresh animation. On success the cached flag is cleared so showAdDialog may show the ad. A
     * cache write failure is only printed, after the screen has already been updated.
     */
    public void setSucceedData(WalletGateModel model) {
        if (model != null && model.data != null) {
            Constants.memberUserId = model.data.memberUserId;
            Constants.token = model.data.token;
            loadSucceeded = true;
            scrollView.setVisibility(View.VISIBLE);
            this.gateModel = model;
            this.gateModel.isgetFromCache = false;
            this.setViewsData();
            try {
                ModelCache.save(context2, model, merchantId + "-" + userId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        scrollView.onRefreshComplete();
    }

    /**
     * The title layout is created lazily on the first data, attached to rootLayout with this view
     * as the red-point callback, which leads clicks to refreshView.
     */
    public void setTitleViewData() {
        if (titleLayout == null) {
            titleLayout = new TitleLayout(context2, rootLayout, this);
        }
        titleLayout.setData(gateModel.data.leftWalletH5AppInfos,
                gateModel.data.functionWalletH5AppInfos);
    }

    public void setTodayViewData() {

        optimizationLayout.setData(gateModel.data.optimizationActivityMap);
    }

    /**
     * The title runs first because it creates titleLayout, which refreshView later uses. The ad is
     * shown last, once every section holds data. gateModel itself must be non-null here.
     */
    public void setViewsData() {
        if (gateModel.data == null) {
            Toast.makeText(context2, "获取数据错误", Toast.LENGTH_SHORT).show();

        } else {
            this.setTitleViewData();
            this.setJXFVViewData();
            this.setTodayViewData();
            this.setLotteryViewData();
            this.setShopViewData();
            this.showAdDialog();
        }
    }

    /**
     * The ad shows only for fresh data with a non-empty floatingLayerInfos list, when it has not
     * yet been shown and this view is visible. A hidden view leaves adShown false, so a later call
     * can still show the ad.
     */
    public void showAdDialog() {

        // 检测通过，弹窗.
        if (gateModel != null && !gateModel.isgetFromCache && gateModel.data != null
                && gateModel.data.floatingLayerInfos != null) {
            // 无弹窗数据
            if (gateModel.data.floatingLayerInfos.size() == 0) {
                return;
            }
            // 每次进入钱包首页只弹一次
            if (adShown) {
                return;
            }

            if (getVisibility() != View.VISIBLE) {
                return;
            }
            floatWindowLayout = (RelativeLayout) findViewById(ResourceLookup
                    .getIdByName(context2, "float_window_layout"));
            AdDialog ad = new AdDialog(context2, gateModel.data.floatingLayerInfos,
                    floatWindowLayout);
            ad.showFloatWindowLayout();
            adShown = true;
        }

    }

    /**
     * Scroll start and stop callbacks need no action here.
     */
    @Override
    public void startScroll() {
    }

    @Override
    public void stopScroll() {
    }

}
