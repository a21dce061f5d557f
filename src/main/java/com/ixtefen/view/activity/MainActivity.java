/*
 * Hosts the app's three bottom tabs, each a lazily created fragment tagged with its index, and
 * routes custom messages, local broadcasts, ad pop-ups and bank-deposit authorization results to
 * them. onTabSelected does the switching: it hides every fragment, adds or shows the chosen one in
 * a single transaction, then updates the static mIndex and preIndex and the badges. onResume
 * reselects mIndex, so broadcasts and static setters that only change mIndex take effect on the
 * next resume. A custom message saved in preferences is read and cleared in onResume.
 * handleCustonMsg then switches tabs at once or posts a delayed message to mHandler, which
 * switches tab and opens the target screen.
 */
package com.ixtefen.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AdInfoData;
import com.ixtefen.bean.BankDepositAuth;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CustomMsgBean;
import com.ixtefen.bean.ShareBean;
import com.ixtefen.presenter.AdPresenter;
import com.ixtefen.presenter.BankDepositPresenter;
import com.ixtefen.util.ActivityStack;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.DialogUtils;
import com.ixtefen.util.GestureSetupHelper;
import com.ixtefen.util.GestureUtils;
import com.ixtefen.util.JsonParser;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.RedHotUtil;
import com.ixtefen.util.SignCheck;
import com.ixtefen.view.customviews.AdLayout;
import com.ixtefen.view.customviews.DialogContentView;
import com.ixtefen.view.customviews.TabWidgetLayout;
import com.ixtefen.view.fragment.BaseFragment;
import com.ixtefen.view.fragment.HomeFragment;
import com.ixtefen.view.fragment.LiCaiFragment;
import com.ixtefen.view.fragment.WealthFragment;
import com.ixtefen.view.interfaces.IAdView;
import com.ixtefen.view.interfaces.IBankDepositView;
import com.ixtefen.view.interfaces.IMainActView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        TabWidgetLayout.OnTabSelectedListener, IAdView,IBankDepositView,IMainActView {
    /**
     * Created in initPresenter with this activity as both context and view, so results arrive in
     * getAdDataSuccess and getAdDataFail.
     */
    private AdPresenter mAdPresenter;
    private BankDepositPresenter mBankDepositPresenter;
    /**
     * Tab indexes double as fragment tags ("0", "1", "2"), which lets onResume find the current
     * fragment with findFragmentByTag(mIndex + "").
     */
    public static final int HOME_TAB_INDEX_0 = 0;
    public static final int HOME_TAB_INDEX_1 = 1;
    public static final int HOME_TAB_INDEX_2 = 2;


    private FragmentManager mFragmentManager;
    TabWidgetLayout mTabWidget;

    private ViewGroup mRootView;
    private ImageView mBTNewFunctionIntroduction;      //新手引导开关
    private LinearLayout mLayNewFunctionIntroduction;  //新手引导进入按钮
    /**
     * Rebuilt from scratch on every checkPermissions call; only its size decides whether a request
     * is made.
     */
    List<String> mPermissionList = new ArrayList<>();

    private HomeFragment mHomeFragment0;           //首页fragment
    private LiCaiFragment mHomeFragment1;          //理财fragment
    WealthFragment mHomeFragment2;           //我的fragment(我要赚钱fragment)

    /**
     * Request code for the runtime permission dialog; the same number 17 is also used as a Handler
     * message code, but the two travel through separate channels and never meet.
     */
    private static final int PERMISSION_REQUEST = 17;// 权限请求码
    /**
     * Requested together in one system dialog whenever any one of them is still missing.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,// 获取网络定位／获取连接WIFI
            Manifest.permission.CAMERA,// 可以拍摄对焦
            Manifest.permission.ACCESS_FINE_LOCATION,// GPS精准定位
            Manifest.permission.GET_ACCOUNTS,// 获取已注册到设备上的账户
            Manifest.permission.RECORD_AUDIO, //录音权限
            Manifest.permission.READ_PHONE_STATE, // 获取电话信息
            Manifest.permission.READ_EXTERNAL_STORAGE, //访问外部存储器
            Manifest.permission.WRITE_EXTERNAL_STORAGE //写入外部存储
    };
    /**
     * Last tab picked through onTabSelected, kept static so it survives across instances and can
     * be copied back into mIndex after a login or a message-driven tab switch.
     */
    static int preIndex;// pre index
    private static final int REQUEST_WRITE_SETTINGS_CODE = 200;// 修改系统设置权限请求码

    /**
     * Posting to a new Handler on the main thread defers both checks until after onCreate has
     * returned, so the permission dialog and the settings screen open over an activity that has
     * finished starting.
     */
    private void createCheckPermissionsTask() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                checkPermissions();
                permissionToWriteSetting();
            }
        });
    }

    /**
     * Collects each permission not yet granted; if at least one is missing, the whole PERMISSIONS
     * array is passed to the system request rather than just the missing ones.
     */
    final void checkPermissions() {//权限判断和申请
        mPermissionList.clear();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(PERMISSIONS[i]);
            }
        }

        if (mPermissionList.size() > 0) {

            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST);


            return;
        }

    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    public void permissionToWriteSetting() {  // 修改系统设置权限的获取

        // Settings.System.canWrite only exists from API 23, hence the version guard; below that no
        // check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                // Opens the system page for this package's write-settings access and returns; the
                // result comes back to onActivityResult with code 200.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_WRITE_SETTINGS_CODE);
                return;
            }
        }
    }


    /**
     * The "fromapp" extra set to "1" is what initData checks; launches made without it get the
     * non-cancelable exit dialog.
     */
    public static void LaunchSelf(Context ctx) {
        Intent it = new Intent();
        it.setClass(ctx, MainActivity.class);
        it.putExtra("fromapp", "1");
        ctx.startActivity(it);

    }

    /**
     * 新任务栈起activity
     *
     * @param ctx 调起来源的ctx
     */
    public static void LaunchSelfWithNewTask(Context ctx) {
        Intent it = new Intent();
        it.setClass(ctx, MainActivity.class);
        // NEW_TASK lets this be called from a context that is not an Activity, such as a service
        // or receiver, where starting an activity otherwise fails.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("fromapp", "1");
        ctx.startActivity(it);
    }

    /**
     * Preference key read and written in the "ucf_wallet" store opened by initSharedPreferences.
     */
    public static String KEY_IS_SHOW_NEW_FUNCTION = "is_show_new_function_introduction";
    public static String STORE_NAME = "ucf_wallet";
    private static final int MESSAGE_CODE_FOR_NOTIFICATION = 17;
    /**
     * Delay in milliseconds before a queued custom message is handled, giving the tab switch and
     * fragment creation time to settle first.
     */
    private static final int MESSAGE_DELAG_FOR_NOTIFICATION = 1400;
    /**
     * Built with the no-argument constructor on the main thread, so it runs on the UI looper;
     * every branch first switches to the matching tab, copies preIndex into mIndex and highlights
     * it, then opens the target screen.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_CODE_FOR_NOTIFICATION) {
                CustomMsgBean bean = (CustomMsgBean) msg.obj;
                if (bean == null)
                    return;
                if (TextUtils.equals("invitation", bean.content)) {//邀请好友
                    // The type argument is not read by onTabSelected, so ONRESUME and TOUCH behave
                    // the same here.
                    onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
                    Intent it = new Intent(MainActivity.this, InviteActivity.class);
                    startActivity(it);

                } else if (TextUtils.equals("invitation_rebates", bean.content)) {//邀请返利
                    onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

                    // Both invitation branches open the same H5 page, host + "/invite/new_list",
                    // and differ only in the "type" extra: "rebate" here, "invite" below.
                    StringBuffer sb = new StringBuffer();
                    HashMap<String, String> map;
                    map = new HashMap<String, String>();
                    sb.append(ApiUrls.getH5Host()).append(
                            "/invite/new_list");
                    map.put("type", "rebate");
                    WebViewActivity.LaunchSelf(MainActivity.this,
                            sb.toString(), "", map);
                } else if (TextUtils.equals("invitation_InviteList", bean.content)) {//我的邀请
                    onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

                    StringBuffer sb = new StringBuffer();
                    HashMap<String, String> map;
                    map = new HashMap<String, String>();
                    sb.append(ApiUrls.getH5Host()).append(
                            "/invite/new_list");
                    map.put("type", "invite");
                    WebViewActivity.LaunchSelf(MainActivity.this,
                            sb.toString(), "", map);
                } else if (TextUtils.equals("wealth", bean.content)) {//我要赚钱
                    onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
                } else if (TextUtils.equals("wealth_setting", bean.content)) {//账户设置
                    onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
                    MyActivity.LaunchSelf(MainActivity.this);
                } else if (TextUtils.equals("wealth_huoqi", bean.content)) {//我的活期详情
                    onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

                    Intent it = new Intent(MainActivity.this, CurrentDetailsActivity.class);
                    startActivity(it);
                } else if (TextUtils.equals("wealth_dinghuo", bean.content)) {//我的定活详情
                    onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

                    Intent it = new Intent(MainActivity.this, DingtoubaoListActivity.class);
                    startActivity(it);

                } else if (TextUtils.equals("wealth_dingqi", bean.content)) {//我的定期详情
                    onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

                    Intent it = new Intent(MainActivity.this, DingqiListActivity.class);
                    startActivity(it);

                } else if (TextUtils.equals("wealth_account_coupon", bean.content)) {//我的加息券
                    onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

                    // The FAQ address is appended raw as the query value; with host H the result
                    // is "H/coupon/index?showRightQuestionImage=H/about/faq".
                    String url = ApiUrls.getH5Host() + "/coupon/index?showRightQuestionImage=" + ApiUrls.getH5Host() + "/about/faq";
                    WebViewActivity.LaunchSelf(MainActivity.this, url, getString(R.string.wealth_my_jiaxi_coupon));
                } else if (TextUtils.equals("wealth_account_bonus", bean.content)) {//我的铁券
                    onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

                    String url_bonus = ApiUrls.getH5Host() + "/bonus/index?showRightQuestionImage=" + ApiUrls.getH5Host() + "/about/faq";
                    WebViewActivity.LaunchSelf(MainActivity.this, url_bonus, getString(R.string.wealth_my_tie_bonus));
                } else if (TextUtils.equals("wealth_money_coupon", bean.content)) {//体验券
                    onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

                    String url_coupon = ApiUrls.getH5Host() + "/money_coupon/index?showRightQuestionImage=" + ApiUrls.getH5Host() + "/about/faq";
                    WebViewActivity.LaunchSelf(MainActivity.this, url_coupon, getString(R.string.wealth_my_tie_coupon));

                } else if (TextUtils.equals("wealth_money_record", bean.content)) {//资金流水
                    onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

                    Intent it_record = new Intent(MainActivity.this, FundRecordActivity.class);
                    // The session token from getToken2 travels as an extra, so the record screen
                    // receives it from here rather than looking it up itself.
                    it_record.putExtra("token", ((IxteFenApplication) getApplication())
                            .getToken2());
                    startActivity(it_record);
                } else if (TextUtils.equals("finance_dinghuo_buy", bean.content)) {//定活购买
                    // Set before the tab switch so LiCaiFragment opens on sub-page 1 when it is
                    // shown.
                    LiCaiFragment.setForceIndex(1);
                    onTabSelected(HOME_TAB_INDEX_1, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

                    Intent intent = new Intent(MainActivity.this, DingtoubaoPurchaseFinanceActivity.class);
                    // Adds NEW_TASK to the purchase screen launch, matching the huoqi purchase
                    // branch below.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (TextUtils.equals("finance_huoqi_buy", bean.content)) {//活期购买
                    LiCaiFragment.setForceIndex(0);
                    onTabSelected(HOME_TAB_INDEX_1, mTabWidget.ONRESUME);
                    mIndex = preIndex;
                    mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

                    Intent intent = new Intent(MainActivity.this, PurchaseFinanceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }

    };

    /**
     * Set from the login broadcast's extra; it decides whether the next resume returns to the
     * previous tab or to the home tab.
     */
    boolean isFromLogin;
    /**
     * One receiver serves both registrations made in onCreate: the local manager for the app's own
     * actions and the activity context for the screen broadcasts.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen on/off are system broadcasts, which LocalBroadcastManager never delivers; they
            // arrive through the separate registration with this activity in onCreate.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // GestureUtils receives every screen-off event; screen-on is matched so it falls
                // into no other branch, and nothing is done for it.
                GestureUtils.onScreenOff(context);
            } else if (action.equals("BroadCast_Action_Logout")) {
                // Only mIndex changes here; the home tab actually appears on the next onResume,
                // which reselects mIndex.
                mIndex = HOME_TAB_INDEX_0;
            } else if (action.equals("BroadCast_Action_Login")) {
                // 正常登录的时候直接跳到首页，从其他页面点击登陆的时候跳转到之前选中的项
                isFromLogin = intent.getBooleanExtra("isFromLogin", false);
                // Example: with preIndex 2, a login broadcast carrying isFromLogin true leaves
                // mIndex at 2; without the extra it resets to 0.
                mIndex = HOME_TAB_INDEX_0;
                LogUtil.log("preIndex:" + preIndex);
                LogUtil.log("mIndex:" + mIndex);
                if (isFromLogin)
                    mIndex = preIndex;

            } else if (action.equals("broadcast_action_invite")) {//邀请好友
                // Unlike the other actions, this one switches tab immediately instead of waiting
                // for onResume, then opens the invite screen.
                IxteFenApplication.getInstance().refreshFragments();
                onTabSelected(HOME_TAB_INDEX_2, mTabWidget.ONRESUME);
                mIndex = preIndex;
                Intent it = new Intent(MainActivity.this, InviteActivity.class);
                startActivity(it);
            }
            else if (action.equals("broadcast_action_quxiao_jiaxiquan")){   //取消使用加息券后刷新角标
                // The badge is refreshed only while tab 2 is current and its fragment exists;
                // otherwise the broadcast is dropped.
                if (mIndex == HOME_TAB_INDEX_2 && mHomeFragment2 != null){
                    mHomeFragment2.refurbishBadge();
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         LogUtil.logWithTag("push","mainActivity_onCreate");
        // Runs gesture setup once per process: setAppReady(true) makes later creations skip it,
        // and it is skipped anyway when a gesture password already exists.
        if (!IxteFenApplication.getInstance().isAppReady()
                && !GestureUtils.hasGesturePassword(MainActivity.this)) {
            GestureSetupHelper gestureSetupHelper = new GestureSetupHelper();
            gestureSetupHelper.start(this, false);
            IxteFenApplication.getInstance().setAppReady(true);
        }
        // Badge data is fetched only for a logged-in user; the result comes back through
        // getRedHotSuccess or getRedHotFail.
        if (((IxteFenApplication) getApplication()).hasToken()) {
            RedHotUtil redhotUtil = new RedHotUtil();
            redhotUtil.fetchRedHot(this, this);
        }
        IxteFenApplication.getInstance().gestureLockEnabled = true;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BroadCast_Action_Login");
        intentFilter.addAction("BroadCast_Action_Logout");
        intentFilter.addAction("BroadCast_Action_SUCCEED_Login_INDEX");
        intentFilter.addAction("broadcast_action_invite");
        intentFilter.addAction("broadcast_action_quxiao_jiaxiquan");
        // These custom actions reach this receiver only through LocalBroadcastManager, so senders
        // must use the local manager too.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                intentFilter);
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // The second registration is needed for the system screen broadcasts; onDestroy
        // unregisters both, and each must be undone separately.
        registerReceiver(broadcastReceiver, screenFilter);

        // 初始化存储工具
        initSharedPreferences();
        // Skipped below API 23, where permissions are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            createCheckPermissionsTask();

    }

    @Override
    public int setLayoutById() {
        return 0;
    }

    @Override
    public View setLayoutByView() {
        // Inflated without a parent and kept in mRootView, which getAdDataSuccess later uses as
        // the container for the ad pop-up.
        mRootView = (ViewGroup) View.inflate(this, R.layout.activity_home, null);
        return mRootView;
    }

    @Override
    public void initViews() {
        // Shared with the application object so code outside this activity can use the same
        // fragment manager.
        mFragmentManager = getSupportFragmentManager();
        // The tab widget reports taps to onTabSelected through this listener.
        IxteFenApplication.getInstance().setFragmentManager(mFragmentManager);
        mTabWidget = (TabWidgetLayout) findViewById(R.id.tab_widget);
        mTabWidget.setOnTabSelectedListener(this);

        //安全签名检验
        SignCheck signCheck = new SignCheck(this,"33:D0:B2:E3:7A:37:59:F1:ED:51:2B:6F:81:BF:D6:84:01:87:B7:85");
        // SignCheck compares the app's signing certificate with the fingerprint given above; on a
        // mismatch a dialog offers to continue (a no-op listener) or exit through
        // CommonUtil.exitApp.
        if (!signCheck.verifySignature()){
            DialogUtils.showDialog(this,
                    "提示",
                    "当前app签名有异常，可前往官方渠道下载正版app，您是否继续使用？",
                    "继续使用",
                    "退出程序", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.exitApp();
                        }
                    }, false, null);
        }
    }

    @Override
    public void initPresenter() {
        // Both presenters get this activity as context and as callback view; their results come
        // back through the IAdView and IBankDepositView methods below.
        mAdPresenter = new AdPresenter(this,this);
        mBankDepositPresenter = new BankDepositPresenter(this,this);
    }

    @Override
    public void initData() {
        //首页广告
        if (!IxteFenApplication.debugMode){
            // debugMode acts as a fetch guard: the ad is requested only while it is false and it
            // is set to true right after, so later initData calls skip the request until
            // handleCustonMsg clears it again.
            mAdPresenter.getAdData(IxteFenApplication.getInstance().getToken2());
            IxteFenApplication.debugMode = true;
        }

        //检测是否非正规渠道进入app
        if (!"1".equals(getIntent().getStringExtra("fromapp"))) {
            // Any launch whose intent lacks "fromapp" equal to "1" gets this dialog, and its only
            // button dismisses it and exits the app.
            final Dialog mTips = new Dialog(this, R.style.noTitleDialog);

            DialogContentView rootView = new DialogContentView(this);
            rootView.setTitle("提示");
            rootView.setMessage("非正常使用进入app，请退出重新打开！");
            rootView.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTips.dismiss();
                            CommonUtil.exitApp();
                        }
                    }, "退出");

            mTips.setContentView(rootView.getView());
            // Not cancelable, so the back key cannot dismiss it and leave the app running past the
            // warning.
            mTips.setCancelable(false);
            mTips.show();
        }


    }

    /**
     * Programmatic tab change: selects the fragment first, then moves the tab highlight to match.
     */
    public void changeTab(int index) {
        onTabSelected(index, mTabWidget.TOUCH);
        mTabWidget.setTabsDisplay(MainActivity.this, index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("mIndex:" + mIndex);

        // Reselecting on every resume applies any mIndex change made meanwhile by broadcasts,
        // static setters or restored state, and also reruns the badge refresh and analytics event.
        onTabSelected(mIndex, mTabWidget.ONRESUME);
        mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

        // Marks the current fragment visible again after a 500 ms delay; getFragments is checked
        // so nothing happens before any fragment has been added.
        if (mFragmentManager != null && mFragmentManager.getFragments() != null
                && mFragmentManager.getFragments().size() > 0) {
            BaseFragment baseFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mIndex + "");
            setFragmentVerisiable(baseFragment);
        }

        // A message stored under KEY_CUSTOM_MSG is handled at most once: it is parsed and the
        // stored value is cleared before dispatch.
        if (!TextUtils.isEmpty((String) PreferenceUtil.get(this, PreferenceUtil.KEY_CUSTOM_MSG, ""))) {
            CustomMsgBean msgBean = JsonParser.parse((String) PreferenceUtil.get(this, PreferenceUtil.KEY_CUSTOM_MSG, ""),
                    CustomMsgBean.class);
            // Cleared before dispatch so that a handler that starts another activity cannot cause
            // the same message to be processed again on the next resume.
            PreferenceUtil.put(this, PreferenceUtil.KEY_CUSTOM_MSG, "");

            if (msgBean != null) {
                handleCustonMsg(msgBean);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                broadcastReceiver);
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * 设置fragment 底部是否可见
     *
     * @param fragment
     */
    public void setFragmentVerisiable(final BaseFragment fragment) {
        // Falls back to a plain Handler on the current thread if the field is null, so the delayed
        // post below always has a target.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // After 500 ms the fragment is told it is visible; a null fragment, for example from a tag
        // lookup that found nothing, is ignored.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (fragment != null) {
                    fragment.setVisible(true);

                }
            }
        }, 500);
    }

    @Override
    public void onTabSelected(int index, int type) {
        // All hide, show and add steps for one switch go into this single transaction, committed
        // at the end.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Badges are recomputed from the application's stored flags on every switch, before the
        // chosen tab can clear its own badge.
        initBadge();
        switch (index) {
            case HOME_TAB_INDEX_0:
                MobclickAgent.onEvent(this, "F00001");
                preIndex = HOME_TAB_INDEX_0;
                hideFragments(ft);
                // Each fragment is created on its first selection and added under its index as
                // tag; later selections only show the existing instance.
                if (mHomeFragment0 == null) {
                    mHomeFragment0 = new HomeFragment();
                    ft.add(R.id.center_layout, mHomeFragment0, "0");
                } else {
                    ft.show(mHomeFragment0);
                }
                setFragmentVerisiable(mHomeFragment0);
                hideBadge(index);
                break;
            case HOME_TAB_INDEX_1:
                MobclickAgent.onEvent(this, "F00002");
                // Without an account the highlight is moved to the previous tab, yet the LiCai
                // fragment is still shown and mIndex still becomes 1.
                if (!IxteFenApplication.getInstance().hasAccount())
                    mTabWidget.setTabsDisplay(MainActivity.this, preIndex);
                preIndex = HOME_TAB_INDEX_1;
                hideFragments(ft);
                if (mHomeFragment1 == null) {
                    mHomeFragment1 = new LiCaiFragment();

                    ft.add(R.id.center_layout, mHomeFragment1, "1");
                } else {
                    ft.show(mHomeFragment1);
                }

                hideBadge(index);
                setFragmentVerisiable(mHomeFragment1);
                break;
            case HOME_TAB_INDEX_2:
                MobclickAgent.onEvent(this, "F00004");
                preIndex = HOME_TAB_INDEX_2;
                hideFragments(ft);
                if (mHomeFragment2 == null) {
                    mHomeFragment2 = new WealthFragment();
                    ft.add(R.id.center_layout, mHomeFragment2, "2");
                } else {
                    ft.show(mHomeFragment2);
                    // onMyResume is called only when an existing wealth fragment is shown again,
                    // not on its first add.
                    mHomeFragment2.onMyResume();
                }
                setFragmentVerisiable(mHomeFragment2);
                hideBadge(index);
                break;
        }
        // An index outside 0 to 2 matches no case, yet it is still stored in mIndex and an empty
        // transaction is committed.
        mIndex = index;
        // Allowing state loss keeps the commit from throwing when this runs after
        // onSaveInstanceState, as it can from a broadcast or a delayed handler message.
        ft.commitAllowingStateLoss();
    }

    public void handleCustonMsg(CustomMsgBean bean) {

        // A message with login_status "1" and no token sends the user to login and clears
        // debugMode so the next initData fetches the ad again; the message itself is not kept.
        if (TextUtils.equals("1", bean.login_status) && !((IxteFenApplication) getApplication()).hasToken()) {
            LoginActivity.LaunchSelf(MainActivity.this);
            IxteFenApplication.debugMode = false;
            return;
        }

        if (TextUtils.equals(CustomMsgBean.GOACTIVITY, bean.action)) {
            // The message is prepared up front but is only sent in the branches that open a screen
            // after a delay; the finance tab branches switch at once without it.
            Message mess = mHandler.obtainMessage(MESSAGE_CODE_FOR_NOTIFICATION);
            mess.obj = bean;
            if (TextUtils.equals("finance_huoqi", bean.content)) {//理财活期
                LiCaiFragment.setForceIndex(0);
                onTabSelected(HOME_TAB_INDEX_1, mTabWidget.ONRESUME);
                // HOME_TAB_INDEX_1 is passed because the target is the LiCai fragment;
                // setForceIndex above picks the sub-page LiCaiFragment should open at.
                mIndex = preIndex;
                mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
            } else if (TextUtils.equals("finance_dinghuo", bean.content)) {//理财定活
                LiCaiFragment.setForceIndex(1);
                onTabSelected(HOME_TAB_INDEX_1, mTabWidget.ONRESUME);
                mIndex = preIndex;
                mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
            } else if (TextUtils.equals("finance_dingqi", bean.content)) {//理财定期
                LiCaiFragment.setForceIndex(2);
                onTabSelected(HOME_TAB_INDEX_1, mTabWidget.ONRESUME);
                mIndex = preIndex;
                mTabWidget.setTabsDisplay(MainActivity.this, mIndex);

            } else if (TextUtils.equals("life", bean.content)) {//我要生活
                mHandler.sendMessageDelayed(mess, MESSAGE_DELAG_FOR_NOTIFICATION);
            } else if (TextUtils.equals("invitation", bean.content)
                    || TextUtils.equals("finance_huoqi_buy", bean.content)
                    || TextUtils.equals("finance_dinghuo_buy", bean.content)
                    || TextUtils.equals("invitation_rebates", bean.content)
                    || TextUtils.equals("invitation_InviteList", bean.content)
                    || TextUtils.equals("wealth_setting", bean.content)
                    || TextUtils.equals("wealth_huoqi", bean.content)
                    || TextUtils.equals("wealth_dinghuo", bean.content)
                    || TextUtils.equals("wealth_dingqi", bean.content)
                    || TextUtils.equals("wealth_account_coupon", bean.content)
                    || TextUtils.equals("wealth_account_bonus", bean.content)
                    || TextUtils.equals("wealth_money_coupon", bean.content)
                    || TextUtils.equals("wealth_money_record", bean.content)) {// 需要登录后才能跳转的页面
                // Without a token these contents are ignored; only messages marked with
                // login_status "1" redirect to login, by the check at the top.
                if (IxteFenApplication.getInstance().hasToken()) {
                    mHandler.sendMessageDelayed(mess, MESSAGE_DELAG_FOR_NOTIFICATION);
                }

            } else if (TextUtils.equals("wealth", bean.content)) {//我要赚钱
                mHandler.sendMessageDelayed(mess, MESSAGE_DELAG_FOR_NOTIFICATION);
            }

        } else if (TextUtils.equals(CustomMsgBean.OPENURL, bean.action)) {
            // An OPENURL message with empty content opens nothing.
            if (TextUtils.isEmpty(bean.content)) {
                return;
            }
            Intent in = new Intent();
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.setClass(this, WebViewActivity.class);

            // Share data is attached only when both the share message and share URL are present;
            // title and icon are copied as given, even if empty.
            if (!TextUtils.isEmpty(bean.share_msg) && !TextUtils.isEmpty(bean.share_url)) {

                ShareBean share = new ShareBean();
                share.invite_share_title = bean.share_title;
                share.invite_share_icon = bean.share_icon;
                share.invite_share_url = bean.share_url;
                share.invite_share_msg = bean.share_msg;
                in.putExtra("share", share);
            }
            in.putExtra("url", bean.content);
            in.putExtra("title", "");
            in.putExtra("method", "get");
            startActivity(in);
        }
    }

    /**
     * Returns false and opens login when there is no token, so callers continue only on true;
     * checkGotoVoucher below applies the same rule.
     */
    public boolean checkGotoWallet() {
        if (!((IxteFenApplication) this.getApplication()).hasToken()) {
            LoginActivity.LaunchSelf(this);
            return false;
        }
        return true;
    }

    public boolean checkGotoVoucher() {
        if (!((IxteFenApplication) this.getApplication()).hasToken()) {
            LoginActivity.LaunchSelf(this);
            return false;
        }
        return true;
    }

    /**
     * Hides every fragment created so far; the caller then shows or adds the target in the same
     * transaction, so exactly one created fragment ends up visible.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (mHomeFragment0 != null) {
            ft.hide(mHomeFragment0);
        }
        if (mHomeFragment1 != null) {
            ft.hide(mHomeFragment1);
        }
        if (mHomeFragment2 != null) {
            ft.hide(mHomeFragment2);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the selected tab across a process restart; within a running process the static
        // mIndex already survives recreation.
        outState.putInt("index", mIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mIndex = savedInstanceState.getInt("index");
    }
    /**
     * Static, so it is shared by every instance and by the static setters below; onResume reads it
     * to decide which tab to show.
     */
    static int mIndex;

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    long mBackTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果未退出，使用吐司提示
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=0 shows the hint; a second press at t=900 ms exits; a second
            // press at t=2000 ms only shows the hint again and restarts the window.
            if (System.currentTimeMillis() - mBackTime >= 1500) {
                mBackTime = System.currentTimeMillis();
                CommonUtil.showToast(this, "再按一次离开"
                        + getResources().getString(R.string.app_name));
                return true;
            }
            // Finishes the tracked activities first, then ends the process one second later,
            // leaving time for them to close.
            ActivityStack.finishAll();
            // 再给时间延迟退出
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    CommonUtil.exitApp();
                }
            };
            mHandler.postDelayed(r, 1000);
        }
        // The exiting back press and all other keys still reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // a request that a fragment started comes back with the fragment's index in its upper bits
        requestCode = requestCode & 0xffff;
        // Badges are recomputed whenever any started activity returns, since the user may have
        // acted on them there.
        initBadge();
        hideBadge(mIndex);
        // Results are forwarded only to the fragment of the current tab; tab 1 does not get them.
        // Tabs 0 and 2 skip it while their fragment does not exist yet.
        switch (mIndex) {
            case HOME_TAB_INDEX_0:
                if (mHomeFragment0 != null)
                    mHomeFragment0.onActivityResult(requestCode, resultCode, data);
                break;
            case HOME_TAB_INDEX_1:
                break;
            case HOME_TAB_INDEX_2:
                if (mHomeFragment2 != null)
                    mHomeFragment2.onActivityResult(requestCode, resultCode, data);
                break;
        }


    }


    /**
     * 登陆或者登出一个账户后刷新主界面index
     */
    public static void setIndexByPre() {
        // Restores the tab chosen before a login or logout; it takes effect at the next onResume.
        mIndex = preIndex;
    }

    public static void setIndexInit() {
        // Resets to the home tab; like setIndexByPre, it only sets the static value, and onResume
        // does the switch.
        mIndex = 0;
    }

    /**
     * Returns null for an unknown index or for a tab whose fragment has not been created yet.
     */
    public BaseFragment getFragmentByIndex(int index) {
        switch (index) {
            case 0:
                return mHomeFragment0;
            case 1:
                return mHomeFragment1;
            case 2:
                return mHomeFragment2;
            default:
                return null;
        }
    }

    /**
     * 初始化角标
     */
    public void initBadge() {


        // The tab 2 indicator follows getSessionKey equal to "1", and the tab 1 indicator follows
        // getLoginPhone equal to "1".
        if ("1".equals(IxteFenApplication.getInstance().getSessionKey())) {
            mTabWidget.setIndicateDisplay(MainActivity.this, 2, true);
        } else {
            mTabWidget.setIndicateDisplay(MainActivity.this, 2, false);
        }

        if ("1".equals(IxteFenApplication.getInstance().getLoginPhone())) {
            mTabWidget.setIndicateDisplay(MainActivity.this, 1, true);
        } else {
            mTabWidget.setIndicateDisplay(MainActivity.this, 1, false);
        }
    }

    /**
     * 点击tab消除角标
     *
     * @param index
     */
    public void hideBadge(int index) {
        // Only tab 2 has a clearing rule: its flag is set to "0" so later initBadge calls keep it
        // hidden, and the "account_info" red-dot data is fetched again.
        switch (index) {
            case HOME_TAB_INDEX_2:
                if ("1".equals(IxteFenApplication.getInstance().getSessionKey())) {
                    mTabWidget.setIndicateDisplay(MainActivity.this, 2, false);
                    IxteFenApplication.getInstance().setSessionKey("0");
                    RedHotUtil.fetchRedHotForKey(this, "account_info");
                }
                break;
        }

    }
    @Override
    public void getRedHotSuccess() {
        // When the badge flag is set and tab 2 is already current, it is cleared just as hideBadge
        // does; on any other tab the badge is shown until the user opens tab 2.
        if ("1".equals(IxteFenApplication.getInstance().getSessionKey())
                ) {
            if (mIndex == 2) {
                mTabWidget.setIndicateDisplay(MainActivity.this, 2, false);
                IxteFenApplication.getInstance().setSessionKey("0");
                RedHotUtil.fetchRedHotForKey(this, "account_info");
            } else {
                mTabWidget.setIndicateDisplay(MainActivity.this, 2, true);
            }
        } else {
            mTabWidget.setIndicateDisplay(MainActivity.this, 2, false);
        }

        // Reapplies both indicators from the stored flags; on tab 2 the flag is now "0", so the
        // tab 2 badge stays hidden.
        initBadge();
    }

    @Override
    public void getRedHotFail() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 初始化存储工具类
     */
    public void initSharedPreferences() {
        // Mode 0 is MODE_PRIVATE; this runs in onCreate, and the two methods below use sp, so they
        // must not be called before it.
        sp = getSharedPreferences(STORE_NAME, 0);
    }

    /**
     * Opened on the "ucf_wallet" store and used only for the new-function guide flag.
     */
    private SharedPreferences sp;


    /**
     * 是否展示新手引导
     *
     * @return
     */
    public boolean isShowNewFunctionIntroduction() {
        // Defaults to false when the key has never been written.
        return sp.getBoolean(KEY_IS_SHOW_NEW_FUNCTION, false);
    }

    /**
     * 设置新手引导是否展示
     *
     * @param isShow
     */
    public void setIsShowNewFunctionIntroduction(boolean isShow) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_IS_SHOW_NEW_FUNCTION, isShow);
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    /**
     * The pop-up currently attached to mRootView, kept so it can be removed before a new one is
     * built.
     */
    AdLayout mAdLayout;

    @Override
    public <T> void getAdDataSuccess(T data) {
        //处理成功回调
        if (data == null){
            return;
        }
        AdInfoData mInfoData = (AdInfoData)data;
        // A show_freq of "0" limits the pop-up to once per day: if the stored shown date equals
        // today, nothing happens; any other value shows it on every successful response.
        if("0".equals(mInfoData.show_freq) && TextUtils.equals((String)PreferenceUtil.get(this,PreferenceUtil.KEY_AD_SHOWN_DATE,""),
                CommonUtil.getCurrentDate())){

        }else{
            // The date is recorded before checking pop_up, so a response with no pop-up items
            // still counts as shown for today.
            PreferenceUtil.put(this,PreferenceUtil.KEY_AD_SHOWN_DATE, CommonUtil.getCurrentDate());
            // Falls back to the window's decor view if the layout view has not been created yet.
            if (mRootView == null)
                mRootView = (ViewGroup) getWindow().getDecorView();
            if (mInfoData.pop_up != null && mInfoData.pop_up.size() > 0) {
                // Removes the previous pop-up view before creating a new one, so repeated
                // responses do not stack pop-ups.
                if(mAdLayout != null){
                    if (mAdLayout.getView().getParent() != null) {
                        mRootView
                                .removeView(mAdLayout.getView());
                    }
                }
                mAdLayout = new AdLayout(MainActivity.this,
                        mInfoData.pop_up, mRootView);
            }

        }
    }

    @Override
    public <T> void getAdDataFail(T data) {
        //处理失败回调
    }

    @Override
    public <T> void authSuccess(T data) {
        //处理成功回调
        if (data == null){
            return;
        }
        BankDepositAuth authInfo = (BankDepositAuth)data;
        // A form is posted only when the server address is non-empty and the parameters exist;
        // otherwise the callback does nothing.
        if (!TextUtils.isEmpty(authInfo.server) && authInfo.params != null) {

            StringBuffer str = new StringBuffer();
            try {
                // Builds an application/x-www-form-urlencoded style body: each of the five values
                // is URL-encoded as UTF-8 and joined as name=value pairs separated by "&".
                str.append("serviceName=" + URLEncoder.encode(authInfo.params.serviceName, "utf-8"))
                        .append("&platformNo=" + URLEncoder.encode(authInfo.params.platformNo, "utf-8"))
                        .append("&keySerial=" + URLEncoder.encode(authInfo.params.keySerial, "utf-8"))
                        .append("&reqData=" + URLEncoder.encode(authInfo.params.reqData, "utf-8"))
                        .append("&sign=" + URLEncoder.encode(authInfo.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch in practice never runs;
                // if it did, the page would simply not open.
                return;
            }
            // The trimmed server address is opened in the web view with method "post" and the
            // encoded string as its body.
            WebViewActivity.LaunchSelf(MainActivity.this, authInfo.server.trim(), "", "post", str.toString(),false);
        }

    }

    @Override
    public <T> void authFail(T data) {
        //处理失败回调
        if (data == null){
            return;
        }
        BaseBean baseBean = (BaseBean)data;
        // A toast is shown only when the failure bean carries a non-empty error message.
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(this, baseBean.getRespErrorMsg());
        }
    }

    @Override
    public <T> void bankDepositRechargeSuccess(T data) {
        //处理成功回调

    }

    @Override
    public <T> void bankDepositRechargeFail(T data) {
        //处理失败回调
    }

    @Override
    public <T> void noPawdAuthSuccess(T data) {

    }

    @Override
    public <T> void noPawdAuthFail(T data) {

    }
}
