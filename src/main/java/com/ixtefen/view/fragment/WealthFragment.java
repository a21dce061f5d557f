/*
 * Shows the signed-in user's asset page (balances, income, coupon counts, red packets, invite
 * income and the risk-assessment entry), filled from a WealthBean that WealthPresenter loads with
 * the application token and hands to getDataSuccess. Setup happens in onViewCreated, which binds
 * the top bar, header and body views and then creates the three presenters. After that, visibility
 * changes, pull-down refresh and clicks can all trigger loadWealth. Each click entry checks
 * hasToken, and recharge and withdraw also check account opening and activation through
 * BankDepositPresenter and UserActivePresenter, whose auth callbacks post signed form data to a
 * WebViewActivity. Tapping the avatar runs a chain of permission, camera or gallery, crop and
 * upload, with Uri fields carrying state between the requests and onActivityResult, while red-dot
 * badges follow flags held in IxteFenApplication and one SharedPreferences boolean.
 */
package com.ixtefen.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BankDepositAuth;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.TipsBean;
import com.ixtefen.bean.UploadImageBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.presenter.BankDepositPresenter;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.presenter.UserActivePresenter;
import com.ixtefen.presenter.WealthPresenter;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.BitmapUtils;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.DialogUtils;
import com.ixtefen.util.ImageManager;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.MoneyFormatUtil;
import com.ixtefen.util.PhotoPickUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.RedHotUtil;
import com.ixtefen.view.activity.CurrentDetailsActivity;
import com.ixtefen.view.activity.DingqiListActivity;
import com.ixtefen.view.activity.DingtoubaoListActivity;
import com.ixtefen.view.activity.FundRecordActivity;
import com.ixtefen.view.activity.InviteActivity;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.MyActivity;
import com.ixtefen.view.activity.RechargeIndexActivity;
import com.ixtefen.view.activity.EarnScheduleActivity;
import com.ixtefen.view.activity.WebViewActivity;
import com.ixtefen.view.activity.WithDrawCashActivity;
import com.ixtefen.view.customviews.CircleBadgeView;
import com.ixtefen.view.customviews.SelectPicPopupWindow;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.IBankDepositView;
import com.ixtefen.view.interfaces.IUserActiveView;
import com.ixtefen.view.interfaces.IWealthView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * 投资界面
 */
public class WealthFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView>, IBankDepositView, IUserActiveView, IWealthView {
    /**
     * Log tag used in onRequestPermissionsResult; mClassName below is the name getFragmentName
     * reports.
     */
    private static String TAG = "WealthFragment";
    /**
     * Set in onAttach and used as the context for views, dialogs, presenters, preferences and
     * launched activities; it is cast back to Activity wherever IxteFenApplication is reached
     * through getApplication.
     */
    Activity mActivity;
    Context mContext;
    /**
     * Root inflated from fragment_wealth in onCreateView; it holds only the pull-to-refresh
     * wrapper, while the page content lives in mainLayout.
     */
    private View view;

    /**
     * Content layout inflated on its own and placed inside the refreshable ScrollView; every
     * findViewById in the init methods searches this layout rather than view.
     */
    LinearLayout mainLayout;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private ScrollView mScrollView;
    /**
     * Stored flag read in initViews; an empty value means the 定投宝 entry has not been opened yet,
     * and a tap on that entry stores "1".
     */
    String dtb_new;
    /**
     * Created in initViews; it loads the WealthBean delivered to getDataSuccess and uploads the
     * cropped avatar, so any path that calls loadWealth needs initViews to have run first.
     */
    private WealthPresenter mWealthPresenter;
    /**
     * Handles account opening and no-password authorization; its results come back through the
     * IBankDepositView callbacks at the end of this class.
     */
    BankDepositPresenter mBankDepositPresenter;
    /**
     * Shows the activation dialog for recharge and withdraw; its results arrive in
     * userActiveSuccess and userActiveFail.
     */
    private UserActivePresenter mUserActivePresenter;
    /**
     * User cached by the application, re-read in setVisible, initViews and getDataSuccess; onClick
     * reads is_import_user_activate from it to decide whether the activation dialog is needed.
     */
    private UserBean mUserBean;
    /**
     * Last bean passed to getDataSuccess, or null before the first load; onClick forwards its
     * cash_info and calendar_info to the withdraw and earn-schedule screens when it is present.
     */
    private WealthBean mWealthBean;

    private TextView mTvName;
    private TextView mTvIphone;
    private TextView mLogin;
    private TextView mDaishou;
    private TextView mAssets;
    private TextView mTvAccumulatedIncome;
    private TextView mTvCurrentAssets;
    private TextView mTvDingoubao;
    private TextView mTvBalance;
    private TextView mTvMyJiaXiQuanNum;
    private TextView mTvMyJiaXiQuanTip;
    private TextView mTvMyTiEQuanNum;
    private TextView mTvMyTiEQuanTip;
    private TextView mBtRecharge;
    private TextView mBtWithdraw;
    private RelativeLayout mLayCurrentAssets;
    private RelativeLayout mLayFundRecord;
    private RelativeLayout mLayMyJiaxiCoupon;
    private RelativeLayout mLayMyTiECoupon;
    private RelativeLayout mLayoutDingqi;// 定期标布局
    private TextView mTextV_dingqi;
    private View mLayoutUserEvaluate;
    private View mLayout_redPacket;
    private TextView mTextV_redPacket_tip;
    private TextView mTextV_redPacket_amount;
    private View mLayoutInviteIncome;
    private TextView mTextVInviteIncome;
    private View mLayoutEarnSchedule;

    ImageView mImIcon;
    private ImageView mImSetting;
    private ImageView mImMsgCenter;

    private CircleBadgeView mBadgeSetting; // 设置中心角标
    private CircleBadgeView mBadgeMsgCenter; // 消息中心角标
    private CircleBadgeView mBadgeMyJiaxi; // 加息券角标
    private CircleBadgeView mBadgeMyTiE; // 体验券角标
    CircleBadgeView mBadge_redPacket; // 红包券角标

    TextView mDinghuobao_new; // 产品页上面的定活宝new
    private RelativeLayout mLayoutdingtoubao;// 加入订投宝
    private TextView mTvMyJiaXiQuan; // 我的加息券
    private TextView mTvMyTiEQuan; // 我的体验券
    /**
     * Header income blocks whose widths initHeaderView sets to the same value after a short delay.
     */
    View mLayout_income_yesterday;
    View mLayout_income_all;

    /**
     * Request codes that takePhoto and pickPhoto pass to startActivityForResult.
     */
    private static final int SELECT_PIC_BY_TAKE_PHOTO = 7;
    private static final int SELECT_PIC_BY_PICK_PHOTO = 8;

    /**
     * One-shot flag set through setIsShowNoPaswdDialog and consumed by onMyResume, which clears it
     * before showing the authorization dialog so one request shows the dialog once.
     */
    private boolean showNoPaswdDialog;

    private Uri imageUri; //拍照后拿到的图片URI地址
    private Uri photoUri;
    private Uri cropImageUri; //图片裁剪后的URI地址
    /**
     * Created in initViews, shown while the cropped avatar uploads and dismissed in both upload
     * callbacks.
     */
    ProgressDialog loadingDialog;
    private Bitmap cutBitmap;
    String mUserName;
    private String photoSavePath;// 保存的确定目录
    private String photoSaveName;// 照片的命字（拍照）
    private String path;

    /**
     * Request code for the system crop intent started by zoomPhoto.
     */
    private static final int SELECT_PIC_BY_IMGRESOULT = 32;

    /**
     * Opened by initSharedPreferences inside initBadge; isShowNewFunctionIntroduction and its
     * setter dereference it, so neither may run before initBadge.
     */
    private SharedPreferences sp;
    /**
     * Preference file and key for the boolean recording that the settings badge has been
     * dismissed; they are public, so other code can read the same flag.
     */
    public static String STORE_NAME = "ucf_wallet";
    public static String KEY_IS_BADGE_SETTING = "is_badge_setting";
    /**
     * Codes matched in onRequestPermissionsResult: 3 for the combined camera and storage request,
     * 4 for storage alone.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;

    /**
     * Activity-result codes for the avatar chain: a gallery pick (160) and a camera capture (161)
     * both lead to a crop started with CODE_RESULT_REQUEST (162), and the crop result is what gets
     * uploaded.
     */
    private static final int CODE_GALLERY_REQUEST = 160;

    private static final int CODE_CAMERA_REQUEST = 161;

    private static final int CODE_RESULT_REQUEST = 162;
    /**
     * Crop output size in pixels; used with a 1:1 aspect ratio, it makes the avatar come back as a
     * 480 by 480 square.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    /**
     * Fixed crop destination at the root of external storage; every crop targets this same file,
     * and onActivityResult decodes it through cropImageUri before the upload.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * A new one is built on each avatar tap in onClick, and itemsOnClick dismisses it.
     */
    SelectPicPopupWindow menuWindow; // 自定义弹出窗口

    private static final String mClassName = "WealthFragment";
    /**
     * Captures the host activity before any view code runs; after super.onAttach, getActivity
     * returns the same activity, so mContext and mActivity refer to one object.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Name reported to BaseFragment.
     */
    @Override
    public String getFragmentName() {
        return mClassName;
    }

    /**
     * Builds the page as a pull-to-refresh ScrollView holding mainLayout and registers this
     * fragment for refresh events. It also derives photoSavePath from the ImageManager cache
     * directory with a trailing slash, so camera files are named like <cacheDir>/<millis>.png.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = View.inflate(mActivity, R.layout.fragment_wealth, null);
        mainLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.my_main_layout, null);

        mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pullscrollview);
        // The background colour comes from the application context's resources, so it does not
        // depend on mActivity.
        mPullRefreshScrollView.setBackgroundColor((IxteFenApplication.getAppContext().getResources().getColor(R.color.app_bg)));
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        // Over-scroll and the scrollbar are switched off, and fillViewport stretches mainLayout to
        // at least the height of the viewport.
        mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);

        // mainLayout has to be added here before onViewCreated, because the init methods look up
        // their views inside it.
        mScrollView.addView(this.mainLayout);
        mPullRefreshScrollView.setOnRefreshListener(this);

        // The camera path writes its photo files into this directory.
        photoSavePath = ImageManager.getInstance(mContext).getCacheDir() + "/";
        return view;
    }

    /**
     * Order matters here. initTopLoginView binds mLogin, mImSetting and mImMsgCenter, and
     * initHeaderView binds mLayout_income_yesterday; initViews then wires these to click listeners
     * and badges. initViews also creates the presenters that setVisible and pull refresh rely on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化顶部登录控件
        initTopLoginView(mainLayout);

        // 初始化头布局
        initHeaderView(mainLayout);
        // 加载头布局的数据
        initViews(mainLayout);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Receives the page's visibility. It loads wealth data only when the page becomes visible and
     * BaseFragment's isNeedRefresh is set, then clears that flag so later visibility changes do
     * not reload until the flag is set again. Without a token it resets the page to the logged-out
     * state instead.
     */
    @Override
    public void setVisible(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("是否显示：" + isVisibleToUser + "    isNeedRefresh:" + isNeedRefresh);
        // 获取到User实体去缓存
        mUserBean=((IxteFenApplication) getActivity().getApplication()).getUserBean();

        if (isVisibleToUser) {
            if (isNeedRefresh) {
                if (((IxteFenApplication) ((Activity) mActivity).getApplication())
                        .hasToken()) {
                    // getToken2 supplies the token for loadWealth, which answers through
                    // getDataSuccess or getDataFail.
                    mWealthPresenter.loadWealth(
                            ((IxteFenApplication) ((Activity) mActivity)
                                    .getApplication()).getToken2());
                } else {
                    initViewNotLogin();
                }
                // Cleared in both branches, so a logged-out visit also uses up the refresh
                // request.
                isNeedRefresh = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Meant to be called by the host on resume; the flag is reset before the dialog is built, so a
     * second resume does not show it again.
     */
    public void onMyResume() {
        if (showNoPaswdDialog) {
            showNoPaswdDialog = false;
            showNoPaswdDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取登录控件
     *
     * @param layout
     */
    private void initTopLoginView(View layout) {
        // Binds the avatar, settings and message-center icons and the name, phone and login texts
        // from the top bar of mainLayout; initViews and initBadge dereference these, so this
        // method has to run first.
        mImIcon = (ImageView) layout.findViewById(R.id.im_wealth_icon);
        mImSetting = (ImageView) layout
                .findViewById(R.id.im_wealth_user_setting);
        mImMsgCenter = (ImageView) layout.findViewById(R.id.im_message_center);

        mTvName = (TextView) layout.findViewById(R.id.tv_wealth_user_name);
        mTvIphone = (TextView) layout.findViewById(R.id.tv_wealth_user_iphone);
        mLogin = (TextView) layout.findViewById(R.id.tv_wealth_user_login);

    }

    /**
     * Binds the header figures (amount to be collected, total assets, accumulated income) and the
     * two income blocks.
     */
    private void initHeaderView(View layout) {
        mDaishou = (TextView) layout.findViewById(R.id.tv_wealth_on_profit);
        mAssets = (TextView) layout.findViewById(R.id.tv_wealth_assets);
        mLayout_income_yesterday = layout.findViewById(R.id.layout_income_yesterday);
        mTvAccumulatedIncome = (TextView) layout
                .findViewById(R.id.tv_wealth_down_accumulated_income);
        mLayout_income_all = layout.findViewById(R.id.layout_wealth_down_accumulated_income);

        // 两个收益布局的宽度设为同一值
        mLayout_income_all.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms later on the UI thread through the view's message queue, after
                // onViewCreated has returned. Both blocks get the full screen width, for example
                // 1080 px each on a screen 1080 px wide. The casts require both parents to be
                // LinearLayouts and mContext to be an Activity.
                LinearLayout.LayoutParams leftParam = (LinearLayout.LayoutParams) mLayout_income_yesterday.getLayoutParams();
                LinearLayout.LayoutParams rightParam = (LinearLayout.LayoutParams) mLayout_income_all.getLayoutParams();
                leftParam.width = rightParam.width = CommonUtil.getScreenWidth(((Activity) mContext));
                mLayout_income_yesterday.setLayoutParams(leftParam);
                mLayout_income_all.setLayoutParams(rightParam);
            }
        }, 100);

    }

    /**
     * 加载数据
     *
     * @param layout
     */
    private void initViews(View layout) {
        // 获取到User实体去缓存
        mUserBean=((IxteFenApplication) getActivity().getApplication()).getUserBean();
        // Created once per view creation and reused for every avatar upload.
        loadingDialog = new ProgressDialog(mActivity);
        loadingDialog.setTitle("上传头像...");
        mDinghuobao_new = (TextView) layout.findViewById(R.id.dinghuobao_new);
        // Read before the entry is tapped; the new marker is hidden right after whatever this
        // value is, and onClick stores the seen flag while the value is still empty.
        dtb_new = (String) PreferenceUtil.getValue(mActivity, PreferenceUtil.KEY_DINGTOUBAO_NEW, "");
        mDinghuobao_new.setVisibility(View.INVISIBLE);

        // Binds the body rows and buttons; each clickable one is routed to onClick below, which
        // switches on the view id.
        mLayoutdingtoubao = (RelativeLayout) layout.findViewById(R.id.layout_dingtoubao);
        mLayCurrentAssets = (RelativeLayout) layout
                .findViewById(R.id.layout_wealth_down_current_assets);
        mLayFundRecord = (RelativeLayout) layout
                .findViewById(R.id.layout_wealth_down_fund_record);
        mLayMyJiaxiCoupon = (RelativeLayout) layout
                .findViewById(R.id.layout_my_jiaxi_coupon);
        mLayMyTiECoupon = (RelativeLayout) layout
                .findViewById(R.id.layout_my_tie_coupon);

        mTvDingoubao = (TextView) layout.findViewById(R.id.tv_dingoubao);
        mTvCurrentAssets = (TextView) layout
                .findViewById(R.id.tv_wealth_down_current_assets);
        mTvBalance = (TextView) layout.findViewById(R.id.tv_wealth_down_balance);
        mTvMyJiaXiQuanNum = (TextView) layout
                .findViewById(R.id.tv_wealth_down_my_jiaxi_coupon_num);
        mTvMyJiaXiQuanTip = (TextView) layout
                .findViewById(R.id.tv_wealth_down_my_jiaxi_coupon_tip);
        mTvMyJiaXiQuan = (TextView) layout.findViewById(R.id.tv_wealth_down_my_jiaxi_coupon);
        mTvMyTiEQuanNum = (TextView) layout
                .findViewById(R.id.tv_wealth_down_my_tie_coupon_num);
        mTvMyTiEQuanTip = (TextView) layout
                .findViewById(R.id.tv_wealth_down_my_tie_coupon_tip);
        mTvMyTiEQuan = (TextView) layout.findViewById(R.id.tv_wealth_down_my_tie_coupon);
        mBtRecharge = (TextView) layout.findViewById(R.id.btn_wealth_down_recharge);
        mBtWithdraw = (TextView) layout.findViewById(R.id.btn_wealth_down_withdraw);

        mLayoutDingqi = (RelativeLayout) layout.findViewById(R.id.layout_dingqi);
        mTextV_dingqi = (TextView) layout.findViewById(R.id.TextV_dignqi);
        mLayoutDingqi.setOnClickListener(this);

        mLayoutEarnSchedule = (RelativeLayout) layout.findViewById(R.id.layout_earn_schedule);
        mLayoutEarnSchedule.setOnClickListener(this);

        mLayout_redPacket = layout.findViewById(R.id.layout_wealth_redPacket);
        mTextV_redPacket_tip = (TextView) layout.findViewById(R.id.tv_wealth_redPacket);
        mTextV_redPacket_amount = (TextView) layout.findViewById(R.id.TextV_redPacket_amount);
        mLayout_redPacket.setOnClickListener(this);

        mLayoutInviteIncome = layout.findViewById(R.id.layout_invite_income);
        mTextVInviteIncome = (TextView) layout.findViewById(R.id.TextV_invite_income);
        mLayoutInviteIncome.setOnClickListener(this);

        mLayoutUserEvaluate = layout.findViewById(R.id.layout_user_evaluate);
        mLayoutUserEvaluate.setOnClickListener(this);

        mLayCurrentAssets.setOnClickListener(this);
        mLayoutdingtoubao.setOnClickListener(this);
        mBtRecharge.setOnClickListener(this);
        mBtWithdraw.setOnClickListener(this);
        mLayFundRecord.setOnClickListener(this);
        mLayMyJiaxiCoupon.setOnClickListener(this);

        mLayMyTiECoupon.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mImSetting.setOnClickListener(this);
        mImMsgCenter.setOnClickListener(this);
        mLayout_income_yesterday.setOnClickListener(this);

        // Last listener to be set. initBadge, called next, attaches badges to mImSetting,
        // mImMsgCenter, mTvMyJiaXiQuan, mTvMyTiEQuan and mTextV_redPacket_tip, so it has to follow
        // their lookups above.
        mImIcon.setOnClickListener(this);
        // 初始化角标
        initBadge();

        // The presenters receive this fragment as their view interface and are created after every
        // widget is bound, so their callbacks can update the page.
        mWealthPresenter = new WealthPresenter(mActivity, this);
        mBankDepositPresenter = new BankDepositPresenter(mActivity, this);
        mUserActivePresenter = new UserActivePresenter(mActivity, this);

        // 如果不为空，（获取用户数据--刷新UI)
        if (((IxteFenApplication) ((Activity) mActivity).getApplication()).hasToken()) {
            // With a token, the name and phone cached in preferences are shown at once;
            // getDataSuccess replaces them with server values when the response arrives.
            mWealthPresenter.loadWealth(((IxteFenApplication) ((Activity) mActivity).getApplication()).getToken2());
            mImIcon.setImageResource(R.drawable.wealth_user_icon);
            mUserName= (String) PreferenceUtil.getValue(mActivity,PreferenceUtil.KEY_USER_NAME,"");
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(mUserName);
            String mPhone= (String) PreferenceUtil.getValue(mActivity,PreferenceUtil.KEY_USER_PHONE,"");
            mTvIphone.setVisibility(View.VISIBLE);
            mTvIphone.setText(mPhone);
            mLogin.setVisibility(View.INVISIBLE);
        }  else {
            // 如果为null (初始界面)
            initViewNotLogin();
        }
    }

    /**
     * 用户未登录的界面视图显示
     */
    public void initViewNotLogin() {
        // Guards against a call made before initTopLoginView has bound the views; only mTvName is
        // checked, because the rest are bound during the same onViewCreated pass.
        if (mTvName != null) {
            mTvName.setVisibility(View.GONE);
            mTvIphone.setVisibility(View.GONE);
            mLogin.setVisibility(View.VISIBLE);
            mLogin.setText(mActivity.getResources().getString(R.string.wealth_login));
            mImIcon.setImageResource(R.drawable.wealth_user_icon);
            // Amounts show "--" and the per-product amounts are blanked, which matches the blank
            // that getDataSuccess shows for zero amounts; coupon counts and tips are hidden.
            mAssets.setText("--");
            mDaishou.setText("--");
            mTvAccumulatedIncome.setText("--");
            mTvBalance.setText("--");
            mTvCurrentAssets.setText("");
            mTvDingoubao.setText("");
            mTextV_dingqi.setText("");
            mTvMyJiaXiQuanNum.setVisibility(View.GONE);
            mTvMyJiaXiQuanTip.setVisibility(View.GONE);
            mTvMyTiEQuanNum.setVisibility(View.GONE);
            mTvMyTiEQuanTip.setVisibility(View.GONE);
        }
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Handles the popup buttons. The window is dismissed first; the camera button then starts
        // the camera permission flow and the album button starts the storage flow, and the later
        // dismiss calls repeat the first.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:
                    autoObtainCameraPermission();
                    menuWindow.dismiss();
                    break;
                case R.id.pickPhotoBtn:
                    autoObtainStoragePermission();
                    menuWindow.dismiss();
                    break;
                case R.id.cancelBtn:
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each entry checks hasToken and sends logged-out users to LoginActivity. The
        // message-center icon is the exception: it opens its page without that check.
        switch (v.getId()) {
            // 充值
            case R.id.btn_wealth_down_recharge:
                if (!((IxteFenApplication) ((Activity) mActivity).getApplication()).hasToken()) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    // 先判断是否开户
                    // 再判断是否激活
                    AccountBean account = ((IxteFenApplication) ((Activity) mActivity)
                            .getApplication()).getAccount();
                    // Recharge gate: an open_account of "0" shows the open-account dialog, and any
                    // other non-empty value moves on to the activation check. A null account or an
                    // empty open_account makes the tap do nothing.
                    if (account != null
                            && !TextUtils.isEmpty(account.open_account)) {
                        if (TextUtils.equals("0", account.open_account)) {
                            mBankDepositPresenter.showOpenAccountDialog(
                                    mActivity, 0);
                        } else {
                            // is_import_user_activate must be exactly 1 to go on; any other value,
                            // such as 0, shows the activation dialog instead.
                            if (mUserBean.is_import_user_activate != 1) {
                                mUserActivePresenter.showActivationDialog(mActivity);
                            } else {
                                // 进入充值
                                Intent intent = new Intent(mContext,
                                        RechargeIndexActivity.class);
                                // The balance extra is the text displayed in mTvBalance, including
                                // its 元 suffix, not the raw number.
                                intent.putExtra("token",
                                        ((IxteFenApplication) ((Activity) mActivity)
                                                .getApplication()).getToken2());
                                intent.putExtra("balance",
                                        mTvBalance.getText().toString());
                                startActivity(intent);
                            }
                        }
                    }
                }
                break;

            // 提现
            case R.id.btn_wealth_down_withdraw:
                if (!((IxteFenApplication) ((Activity) mActivity).getApplication()).hasToken()) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    // 先判断是否开户
                    // 再判断是否激活
                    AccountBean account = ((IxteFenApplication) ((Activity) mActivity).getApplication()).getAccount();
                    // Same open-account and activation gate as recharge.
                    if (account != null && !TextUtils.isEmpty(account.open_account)) {
                        if (TextUtils.equals("0", account.open_account)) {
                            mBankDepositPresenter
                                    .showOpenAccountDialog(mActivity, 0);
                        } else {
                            if (mUserBean.is_import_user_activate != 1) {
                                mUserActivePresenter
                                        .showActivationDialog(mActivity);
                            } else {
                                // 进入提现
                                UserBean user = ((IxteFenApplication) ((Activity) mActivity)
                                        .getApplication()).getUserBean();
                                TipsBean tips = ((IxteFenApplication) ((Activity) mActivity)
                                        .getApplication()).getTips();
                                // Withdrawal needs the cached user with a bank record that holds
                                // the card number, bank name and short name, plus
                                // account.use_money. If any of these is missing, a toast reports
                                // wrong user info and nothing opens.
                                if (user == null
                                        || account == null
                                        || user.bank == null
                                        || CommonUtil
                                        .isEmpty(user.bank.bank_card_no)
                                        || CommonUtil
                                        .isEmpty(user.bank.bank_name)
                                        || CommonUtil
                                        .isEmpty(user.bank.bank_short_name)
                                        || CommonUtil
                                        .isEmpty(account.use_money)) {
                                    Toast.makeText(mActivity, "用户信息有误", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(mContext,
                                            WithDrawCashActivity.class);
                                    intent.putExtra(
                                            "token",
                                            ((IxteFenApplication) ((Activity) mActivity)
                                                    .getApplication())
                                                    .getToken2());
                                    intent.putExtra("bank_card_no",
                                            user.bank.bank_card_no);
                                    intent.putExtra("bank_name",
                                            user.bank.bank_name);
                                    intent.putExtra("bank_short_name",
                                            user.bank.bank_short_name);
                                    intent.putExtra("available_money",
                                            account.use_money);
                                    // cash_info is passed only after a wealth load has succeeded;
                                    // cash_tip falls back to an empty string when no tips are
                                    // cached.
                                    if (mWealthBean != null) {
                                        intent.putExtra("cash_info",
                                                mWealthBean.cash_info);
                                    }
                                    if (tips != null) {
                                        intent.putExtra("cash_tip", tips.cash_tip);
                                    } else {
                                        intent.putExtra("cash_tip", "");
                                    }
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_wealth_user_login:
                // The login text acts only while logged out; a tap with a token does nothing.
                if (!((IxteFenApplication) ((Activity) mActivity).getApplication()).hasToken()) {
                    LoginActivity.LaunchSelf(mActivity);
                }
                break;
            // 点击个人头像出现popupWindow
            case R.id.im_wealth_icon:
                // When logged in, a new SelectPicPopupWindow is built on each tap and shown at the
                // bottom centre; its buttons go to itemsOnClick.
                if (!((IxteFenApplication) ((Activity) mActivity)
                        .getApplication()).hasToken()) {
                    LoginActivity.LaunchSelf(mActivity);
                } else {
                    menuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
                    // 显示窗口
                    menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
                }
                break;
            case R.id.im_wealth_user_setting:
                // 隐藏小红点
                hideBadgeSetting();
                // The badge was hidden before this login check, so a logged-out tap also marks the
                // settings badge as seen.
                if (!((IxteFenApplication) ((Activity) mActivity)
                        .getApplication()).hasToken()) {
                    LoginActivity.LaunchSelf(mActivity);
                } else {
                    MyActivity.LaunchSelf(mActivity);
                }
                break;
            case R.id.im_message_center:
                hideBadgeMsgCenter();
                // The message-center page opens on the H5 host; hideBadgeMsgCenter has already
                // cleared its red dot.
                String url = ApiUrls.getH5Host() + "/message_center/index";
                WebViewActivity.LaunchSelf(mContext, url, "", true);
                break;
            case R.id.layout_wealth_down_current_assets:
                if (!((IxteFenApplication) ((Activity) mActivity)
                        .getApplication()).hasToken()) {

                    mActivity.startActivity(new Intent(mActivity,
                            LoginActivity.class));
                } else {
                    Intent intent = new Intent(mContext,
                            CurrentDetailsActivity.class);
                    startActivity(intent);
                }

                break;
            // 定期标列表
            case R.id.layout_dingqi:
                // Opens the regular-product list; mTextV_dingqi in this row shows
                // dinvest_total_money set in getDataSuccess.
                if (!((IxteFenApplication) ((Activity) mActivity)
                        .getApplication()).hasToken()) {
                    mActivity.startActivity(new Intent(mActivity,
                            LoginActivity.class));
                } else {
                    Intent intent = new Intent(mContext,
                            DingqiListActivity.class);
                    startActivity(intent);
                }

                break;
            // 定活宝--进入加入定投宝列表
            case R.id.layout_dingtoubao:
                // 记录已查看，隐藏new标记
                if (CommonUtil.isEmpty(dtb_new)) {
                    // Marks the entry as seen by storing "1". dtb_new itself is not reassigned, so
                    // the write repeats on later taps until initViews reads the preference again.
                    PreferenceUtil.putValue(mActivity,
                            PreferenceUtil.KEY_DINGTOUBAO_NEW, "1");
                    mDinghuobao_new.setVisibility(View.INVISIBLE);
                }
                if (!((IxteFenApplication) ((Activity) mActivity)
                        .getApplication()).hasToken()) {
                    mActivity.startActivity(new Intent(mActivity,
                            LoginActivity.class));
                } else {
                    Intent intent = new Intent(mContext,
                            DingtoubaoListActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.layout_earn_schedule:
                // calendar_info is attached only when a WealthBean has been loaded.
                if (!((IxteFenApplication) ((Activity) mActivity)
                        .getApplication()).hasToken()) {
                    mActivity.startActivity(new Intent(mActivity,
                            LoginActivity.class));
                } else {
                    Intent intent = new Intent(mContext,
                            EarnScheduleActivity.class);
                    if (mWealthBean != null) {
                        intent.putExtra("calendar_info", mWealthBean.calendar_info);
                    }
                    startActivity(intent);
                }

                break;
            case R.id.layout_my_jiaxi_coupon:
                // 隐藏小红点
                hideBadgeJiaXiQuan();
                // The coupon page URL carries a query parameter naming the FAQ page for the
                // right-hand help image; after launching, the application's refreshFragments is
                // called.
                if (!((IxteFenApplication) ((Activity) mActivity)
                        .getApplication()).hasToken()) {
                    mActivity.startActivity(new Intent(mActivity,
                            LoginActivity.class));
                } else {
                    url = ApiUrls.getH5Host() + "/coupon/index?showRightQuestionImage="
                            + ApiUrls.getH5Host() + "/about/faq";
                    WebViewActivity.LaunchSelf(mActivity, url, getString(R.string.wealth_my_jiaxi_coupon));
                    IxteFenApplication.getInstance().refreshFragments();
                }
                break;

            case R.id.layout_my_tie_coupon:
                // 隐藏小红点
                hideBadgeTiEQuan();
                // Same pattern as the rate-increase coupons, for the trial coupon page.
                if (!((IxteFenApplication) ((Activity) mActivity)
                        .getApplication()).hasToken()) {
                    mActivity.startActivity(new Intent(mActivity,
                            LoginActivity.class));
                } else {
                    url = ApiUrls.getH5Host() + "/money_coupon/index?showRightQuestionImage="
                            + ApiUrls.getH5Host() + "/about/faq";
                    WebViewActivity.LaunchSelf(mActivity, url, getString(R.string.wealth_my_tie_coupon));
                    IxteFenApplication.getInstance().refreshFragments();
                }
                break;
            case R.id.layout_wealth_down_fund_record:
                if (!((IxteFenApplication) ((Activity) mActivity)
                        .getApplication()).hasToken()) {

                    mActivity.startActivity(new Intent(mActivity,
                            LoginActivity.class));
                } else {
                    // 跳转到交易明细的Activity
                    Intent intent = new Intent(mContext,
                            FundRecordActivity.class);
                    // The fund record screen gets the token directly as an extra.
                    intent.putExtra("token",
                            ((IxteFenApplication) ((Activity) mActivity)
                                    .getApplication()).getToken2());
                    startActivity(intent);
                }

                break;
            case R.id.layout_wealth_redPacket:
                hideBadgeRedPacket();
                // hideBadgeRedPacket ran before this check, so the dot clears even on a logged-out
                // tap.
                if (!((IxteFenApplication) ((Activity) mActivity)
                        .getApplication()).hasToken()) {
                    mActivity.startActivity(new Intent(mActivity,
                            LoginActivity.class));
                } else {
                    url = ApiUrls.getH5Host() +  "/bonus/index?showRightQuestionImage="
                            + ApiUrls.getH5Host() + "/about/faq";
                    WebViewActivity.LaunchSelf(mActivity, url, getString(R.string.wealth_my_tie_bonus));
                }
                break;

            case R.id.layout_invite_income: // 邀请好友
                if(!IxteFenApplication.getInstance().hasToken()){
                    mActivity.startActivity(new Intent(mActivity,
                            LoginActivity.class));
                } else {
                    // Opens the invite-friends page.
                    Intent intent = new Intent(mContext, InviteActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.layout_user_evaluate:
                // 投资前测评
                if(!IxteFenApplication.getInstance().hasToken()){
                    mActivity.startActivity(new Intent(mActivity,
                            LoginActivity.class));
                }else{
                    // 跳转到 WebView 页面
                    String h5Ip = ApiUrls.getH5Host();

                    // WebView 容器点击右上角的按钮
                    Bundle bundle = new Bundle();
                    // These flags go to WebViewActivity through LaunchSelf together with the
                    // trimmed assessment start URL on the H5 host.
                    bundle.putBoolean("fromEvaluate", true);
                    bundle.putBoolean("shownetprogress",true);
                    String startEvaluateUrl = (h5Ip + "/evaluate/start").trim();
                    WebViewActivity.LaunchSelf(mActivity, startEvaluateUrl, "", bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取到内容去赋值
     *
     * @param wealth
     */
    @Override
    public void getDataSuccess(WealthBean wealth) {
        // The bean is cached for onClick before the null check, so a null response also drops the
        // previous one.
        mWealthBean = wealth;
        mUserBean=((IxteFenApplication) getActivity().getApplication()).getUserBean();
        // Each block below reads its own part of the bean and falls back to a default value or a
        // hidden view when that part is null or empty.
        if (wealth != null) {
            // 姓名和手机号
            if (IxteFenApplication.getInstance().hasToken() && wealth.user_statistics != null
                    && wealth.user != null && !CommonUtil.isEmpty(wealth.user.realname)) {
                // The real name shows only with a token, user_statistics, user and a non-empty
                // realname; otherwise the name is hidden.
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText(wealth.user.realname);
                mLogin.setVisibility(View.INVISIBLE);
            } else {
                mTvName.setVisibility(View.GONE);
                mLogin.setVisibility(View.INVISIBLE);
                mLogin.setText(mActivity.getResources().getString(R.string.wealth_login));
            }

            // This block sets mLogin's final visibility: GONE when a phone number is present and
            // VISIBLE otherwise, overriding the INVISIBLE set just above.
            if (wealth.user_statistics != null
                    && wealth.user != null && !CommonUtil.isEmpty(wealth.user.phone)) {
                mTvIphone.setVisibility(View.VISIBLE);
                mTvIphone.setText(wealth.user.phone);
                mLogin.setVisibility(View.GONE);
            } else {
                mLogin.setVisibility(View.VISIBLE);
            }

            // collected_total is shown as received, while cumulative_total below goes through
            // MoneyFormatUtil; both fall back to "0.00".
            if (wealth.user_statistics != null && !CommonUtil.isEmpty(wealth.user_statistics.collected_total)) {

                mDaishou.setText(wealth.user_statistics.collected_total);
            } else {
                mDaishou.setText("0.00");
            }

            if (wealth.user_statistics != null && !CommonUtil.isEmpty(wealth.user_statistics.cumulative_total)) {
                String cumulativePrice = MoneyFormatUtil.format(wealth.user_statistics.cumulative_total);
                mTvAccumulatedIncome.setText(cumulativePrice);
            } else {
                mTvAccumulatedIncome.setText("0.00");
            }

            if (wealth.account != null) {
                // 资产总计
                if (!CommonUtil.isEmpty(wealth.account.total)) {
                    // An amount without a decimal point gets ".00" appended before formatting:
                    // "1500" becomes "1500.00", while "12.5" passes unchanged. An empty total
                    // leaves the earlier text in place.
                    String total = wealth.account.total.contains(".") ?
                            wealth.account.total : wealth.account.total + ".00";
                    mAssets.setText(MoneyFormatUtil.format(total));
                }
                // 可用余额
                if (!CommonUtil.isEmpty(wealth.account.use_money)) {
                    String useMoney = wealth.account.use_money.contains(".") ?
                            wealth.account.use_money : wealth.account.use_money + ".00";
                    // The available balance keeps the 元 suffix, and recharge later passes that
                    // text on.
                    mTvBalance.setText(MoneyFormatUtil.format(useMoney) + "元");
                }
                // 当前资产
                if (!CommonUtil.isEmpty(wealth.account.integrate_huoqi_money)) {
                    String integrateHuoqiMoney = wealth.account.integrate_huoqi_money
                            .contains(".") ? wealth.account.integrate_huoqi_money
                            : wealth.account.integrate_huoqi_money + ".00";
                    integrateHuoqiMoney = MoneyFormatUtil.format(integrateHuoqiMoney);
                    // A formatted result equal to "0.00" blanks the row instead of showing 0.00元;
                    // any other result gets the 元 suffix. Raw "0" becomes "0.00" and so blanks the
                    // row.
                    if(integrateHuoqiMoney.equals("0.00")){
                        mTvCurrentAssets.setText("");
                    }else {
                        mTvCurrentAssets.setText(integrateHuoqiMoney + "元");
                    }
                }

                // 定活宝
                if (!CommonUtil.isEmpty(wealth.account.plus_total_money)) {
                    String plusTotalMoney = wealth.account.plus_total_money
                            .contains(".") ? wealth.account.plus_total_money
                            : wealth.account.plus_total_money + ".00";
                    plusTotalMoney = MoneyFormatUtil.format(plusTotalMoney);
                    // Same zero-blanking rule for the 定活宝 amount.
                    if(plusTotalMoney.equals("0.00")){
                        mTvDingoubao.setText("");
                    }else {
                        mTvDingoubao.setText(plusTotalMoney + "元");
                    }

                }
            }

            // 我的加息券
            if (!CommonUtil.isEmpty(wealth.coupon_use_num) && !"0".equals(wealth.coupon_use_num)) {
                // A coupon count that is neither empty nor "0" shows the number and the unused
                // tip. Otherwise a non-empty campaign_activity_info replaces the tip and the
                // number is hidden, and with neither value both are hidden.
                mTvMyJiaXiQuanNum.setVisibility(View.VISIBLE);
                mTvMyJiaXiQuanTip.setVisibility(View.VISIBLE);
                mTvMyJiaXiQuanTip.setText(" 张未使用");
                mTvMyJiaXiQuanNum.setText(wealth.coupon_use_num);
            } else {
                if (!TextUtils.isEmpty(wealth.campaign_activity_info)) {
                    mTvMyJiaXiQuanNum.setVisibility(View.GONE);
                    mTvMyJiaXiQuanTip.setVisibility(View.VISIBLE);
                    mTvMyJiaXiQuanTip.setText(wealth.campaign_activity_info);
                } else {
                    mTvMyJiaXiQuanNum.setVisibility(View.GONE);
                    mTvMyJiaXiQuanTip.setVisibility(View.GONE);
                }
            }

            // 我的体验券
            if (TextUtils.equals("1", wealth.money_coupon_on)) {
                // money_coupon_on equal to "1" shows the trial-coupon row; any other value,
                // including null, hides the row whatever the count.
                mLayMyTiECoupon.setVisibility(View.VISIBLE);

                if (!CommonUtil.isEmpty(wealth.money_coupon_use_num)
                        && !"0".equals(wealth.money_coupon_use_num)) {
                    mTvMyTiEQuanNum.setVisibility(View.VISIBLE);
                    mTvMyTiEQuanTip.setVisibility(View.VISIBLE);
                    mTvMyTiEQuanNum.setText(wealth.money_coupon_use_num);
                } else {
                    mTvMyTiEQuanNum.setVisibility(View.GONE);
                    mTvMyTiEQuanTip.setVisibility(View.GONE);
                }
            } else {
                mLayMyTiECoupon.setVisibility(View.GONE);
            }

            // 显示定投宝数量
            if (wealth.account != null && !CommonUtil.isEmpty(wealth.account.dinvest_total_money)) {
                // dinvest_total_money follows the same append-and-format rule and is shown in the
                // regular-product row.
                String dinvestTotalMoney = wealth.account.dinvest_total_money
                        .contains(".") ? wealth.account.dinvest_total_money
                        : wealth.account.dinvest_total_money + ".00";
                dinvestTotalMoney = MoneyFormatUtil.format(dinvestTotalMoney);
                if(dinvestTotalMoney.equals("0.00")){
                    mTextV_dingqi.setText("");
                    }else {
                    mTextV_dingqi.setText(dinvestTotalMoney + "元");
                }
            }

            if ((wealth.account != null)&&(wealth.bonus_info != null)) {
                // Unshared red packets take priority over unused red-packet money. Each value goes
                // through Double.parseDouble, so a non-numeric string throws
                // NumberFormatException. For example, no_share_num "2" shows the unshared count
                // even when bonus_money is "10".
                if (!TextUtils.isEmpty(wealth.bonus_info.no_share_num) && (Double.parseDouble(wealth.bonus_info.no_share_num)>0) ) {
                    mTextV_redPacket_amount.setText(
                            Html.fromHtml("<font color ='#ff3747'>"+wealth.bonus_info.no_share_num+"</font>" +
                                    "<font color='#959595'>个未分享</font>"));
                }else if (!TextUtils.isEmpty(wealth.bonus_info.bonus_money) && (Double.parseDouble(wealth.bonus_info.bonus_money)>0)){
                    mTextV_redPacket_amount.setText(
                            Html.fromHtml("<font color ='#ff3747'>"+wealth.bonus_info.bonus_money+"</font>" +
                                    "<font color='#959595'>元未使用</font>"));
                }else {
                    // When neither value is above zero, the text is cleared.
                    mTextV_redPacket_amount.setText("");
                }

            }

            if ((wealth.account != null)&&(wealth.invite_rebate != null) ) {
                if (!TextUtils.isEmpty(wealth.invite_rebate.collected_rebate)) {
                    String collectedRebate = wealth.invite_rebate.collected_rebate
                            .contains(".") ? wealth.invite_rebate.collected_rebate
                            : wealth.invite_rebate.collected_rebate + ".00";
                    collectedRebate = MoneyFormatUtil.format(collectedRebate);
                    // Invite income shows only when the formatted rebate is neither "0.00" nor
                    // "00.00" and the raw value parses above zero; otherwise the earlier text is
                    // left unchanged.
                    if (!TextUtils.equals(collectedRebate, "0.00")&&!TextUtils.equals(collectedRebate, "00.00") && (Double.parseDouble(wealth.invite_rebate.collected_rebate)>0) ) {
                        mTextVInviteIncome.setText(Html.fromHtml("<font color='#ff5814'>+" + collectedRebate + "</font>元"));
                    }
                }
            }

            if (wealth.user_evaluate != null && TextUtils.equals("1", wealth.user_evaluate.switch_on)) {
                // switch_on equal to "1" shows the assessment row and sets the application's
                // PIN-verified flag to true; otherwise the row is hidden and the flag set to
                // false. An empty type shows the default start-assessment text.
                mLayoutUserEvaluate.setVisibility(View.VISIBLE);
                IxteFenApplication.getInstance().setPinVerified(true);

                if (!TextUtils.isEmpty(wealth.user_evaluate.type)) {
                    ((TextView) mLayoutUserEvaluate.findViewById(R.id.tv_wealth_risk_assessment_desc)).setText(wealth.user_evaluate.type);
                } else {
                    ((TextView) mLayoutUserEvaluate.findViewById(R.id.tv_wealth_risk_assessment_desc)).setText("开始测评");
                }

            } else {
                mLayoutUserEvaluate.setVisibility(View.GONE);
                IxteFenApplication.getInstance().setPinVerified(false);
            }

            // Re-applies the badges from the current application flags after each load.
            refurbishBadge();

            if (wealth.user != null && !TextUtils.isEmpty(wealth.user.image_url)) {
                // The avatar URL is stored under the cached phone followed by "_header", so phone
                // P gives the key P_header. The image is then loaded into mImIcon with corners
                // rounded by 2 through BitmapUtils.
                PreferenceUtil.putValue(mActivity, PreferenceUtil.getValue(mActivity, PreferenceUtil.KEY_USER_PHONE, "") + "_header", wealth.user.image_url);
                String url = wealth.user.image_url;
                ImageManager.getInstance(mActivity).display(url, new ImageManager.ImageLoadCallback() {
                    @Override
                    public void loadImage(ImageView imageView, Bitmap bitmap) {
                        if (bitmap != null) {
                            imageView.setImageBitmap(BitmapUtils.roundCorners(bitmap, 2));
                        }
                    }
                }, mImIcon);
            }
        }
    }

    /**
     * A failed load leaves the page showing its previous values.
     */
    @Override
    public void getDataFail(BaseBean baseBean) {

    }

    /**
     * The pull header is completed at once rather than after the reload, and the label records the
     * local time. Without a token, a toast asks the user to log in and the logged-out view is
     * restored.
     */
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        // Update the LastUpdatedLabel
        mPullRefreshScrollView.setLastUpdatedLabel("更新于:"
                + Calendar.getInstance().getTime().toLocaleString());

        mPullRefreshScrollView.onPullDownRefreshComplete();
        if (!((IxteFenApplication) ((Activity) mActivity).getApplication())
                .hasToken()) {
            CommonUtil.showToast(mActivity, "您未登录，请登录后再刷新");
            initViewNotLogin();
        } else {
            mWealthPresenter.loadWealth(((IxteFenApplication) ((Activity) mActivity)
                    .getApplication()).getToken2());
        }
    }

    /**
     * Pull-up is not used on this page.
     */
    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
    }

    /**
     * 动态申请相机权限
     */
    final void autoObtainCameraPermission() {
        // Before Android 6.0 there are no runtime permissions, so the branch at the bottom goes
        // straight to the camera after the SD card check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    ||ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    ) {
                // Camera and storage read are requested together whenever either one is missing;
                // the rationale check only adds a toast saying the user refused once, and the
                // request is made again either way.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    // 提示用户开户权限
                    Toast.makeText(getActivity(), "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
                }
                    requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);

            } else {// 已经有权限了
                // With both permissions granted, a file named by the current millisecond time plus
                // .png is set up under photoSavePath. imageUri points at it, and onActivityResult
                // later hands it to the crop step.
                if(hasSdcard()){
                    photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
                    File pictureFileDir = new File(photoSavePath, photoSaveName);
                    imageUri = Uri.fromFile(pictureFileDir);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // //指定用来保存照片的uri
                        imageUri = FileProvider.getUriForFile(getActivity(),"com.briletro.cqlp2p.FileProvider", pictureFileDir);
                    }
                    // The result returns with CODE_CAMERA_REQUEST, which onActivityResult matches.
                    PhotoPickUtil.startCamera(this,imageUri,CODE_CAMERA_REQUEST);
                }else
                {
                    Toast.makeText(getActivity(),"设备没有SD卡！",Toast.LENGTH_SHORT).show();
                }

            }
        } else if (hasSdcard()) {
            photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
            imageUri = Uri.fromFile(new File(photoSavePath, photoSaveName));
            PhotoPickUtil.startCamera(this,imageUri,CODE_CAMERA_REQUEST);
        } else {
            Toast.makeText(getActivity(),"设备没有SD卡！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles both permission requests and checks the first grant result; for the camera request
     * that result is CAMERA.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Repeats the granted branch of autoObtainCameraPermission: a new timestamped
                    // file, a FileProvider Uri on 7.0 and later, then the camera.
                    if(hasSdcard()){
                        photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
                        File pictureFileDir = new File(photoSavePath, photoSaveName);
                        imageUri = Uri.fromFile(pictureFileDir);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // //指定用来保存照片的uri
                            imageUri = FileProvider.getUriForFile(getActivity(),"com.briletro.cqlp2p.FileProvider", pictureFileDir);
                        }
                        PhotoPickUtil.startCamera(this,imageUri,CODE_CAMERA_REQUEST);
                    }else
                    {
                        Toast.makeText(getActivity(),"设备没有SD卡！",Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(getActivity(), "请允许打开相机！", Toast.LENGTH_SHORT).show();
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                // Granted storage opens the gallery, whose result returns as CODE_GALLERY_REQUEST.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // 跳转图库的代码
                    PhotoPickUtil.startGallery(this,CODE_GALLERY_REQUEST);

                }else {

                    Toast.makeText(getActivity(), "请允许打操作SDCard！", Toast.LENGTH_SHORT).show();

                }
            default:
                break;

        }
    }



    /**
     * 动态申请相册权限
     */
    final void autoObtainStoragePermission() {
        // Picking from the gallery needs only READ_EXTERNAL_STORAGE; when it is already granted,
        // or below 6.0, the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检测读取sdcard的权限，如果没有则申请
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                        STORAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                // 跳转图库的代码
                PhotoPickUtil.startGallery(this,CODE_GALLERY_REQUEST);
            }
        }else {

            PhotoPickUtil.startGallery(this,CODE_GALLERY_REQUEST);

        }
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED, so a read-only mount counts
     * as missing.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 从相机拿图片
    private void takePhoto() {
        // Builds the capture intent here instead of through PhotoPickUtil. EXTRA_OUTPUT tells the
        // camera where to write, and the read-grant flag lets it use the FileProvider Uri. Without
        // mounted storage the method does nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";

            File pictureFileDir = new File(photoSavePath, photoSaveName);

            Intent openCameraIntent = new Intent((MediaStore.ACTION_IMAGE_CAPTURE));

            Uri pictureUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pictureUri = FileProvider.getUriForFile(getActivity(),"com.briletro.cqlp2p.FileProvider", pictureFileDir);
            }else {
                pictureUri = Uri.fromFile(new File(photoSavePath, photoSaveName));
            }

            openCameraIntent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(openCameraIntent, SELECT_PIC_BY_TAKE_PHOTO);
        }
    }

    // 从图库拿图片
    private void pickPhoto() {
        // startActivityForResult is called on the activity, not the fragment, so the result
        // arrives in the host activity's onActivityResult with request code 8.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        getActivity().startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);// 取得相片后返回到本界面

    }

    // activity返回结果时调用
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result that is not OK, such as a cancelled camera or crop, ends the chain here and
        // leaves the avatar unchanged.
        if(resultCode!= Activity.RESULT_OK){
            return ;
        }
        switch (requestCode){
            case CODE_GALLERY_REQUEST:
                if (hasSdcard()) {
                    // The gallery returns a content Uri. PhotoPickUtil turns it into a file path,
                    // which is wrapped again through FileProvider on 7.0 and later, before the
                    // crop to a 1:1, 480 by 480 image written to fileCropUri.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    Uri newUri = Uri.parse(PhotoPickUtil.getPathFromUri(getActivity(),data.getData()));
                    PhotoPickUtil.startCrop(this,Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?FileProvider.getUriForFile(getActivity(), "com.briletro.cqlp2p.FileProvider", new File(newUri.getPath())):newUri,cropImageUri,1,1,OUTPUT_X,OUTPUT_Y,CODE_RESULT_REQUEST);
                } else {
                    Toast.makeText(getActivity(),"设备没有SD卡！",Toast.LENGTH_SHORT).show();
                }
                break;
            case CODE_CAMERA_REQUEST:
                // Crops the photo just taken, using the imageUri set before the camera started.
                cropImageUri = Uri.fromFile(fileCropUri);
                PhotoPickUtil.startCrop(this,imageUri,cropImageUri,1,1,OUTPUT_X,OUTPUT_Y,CODE_RESULT_REQUEST);
                break;
            case CODE_RESULT_REQUEST:
                // Decodes the cropped file; a null bitmap shows a retry toast and no upload
                // starts.
                Bitmap bitmap = PhotoPickUtil.decodeBitmap(cropImageUri,getActivity());
                if(bitmap!=null){
                    loadingDialog.show();
                    // The upload uses the application token, and both callbacks dismiss
                    // loadingDialog before doing anything else.
                    mWealthPresenter.uploadImage(IxteFenApplication.getInstance().getToken2(),bitmap,new PresenterCallback() {
                        @Override
                        public <T> void onSuccess(T data) {
                            loadingDialog.dismiss();
                            UploadImageBean imageBean=(UploadImageBean)data;
                            // The returned image_url is displayed the same way as in
                            // getDataSuccess, with corners rounded by 2.
                            if(data!=null&&!TextUtils.isEmpty(imageBean.image_url)){
                                String url = imageBean.image_url;
                                ImageManager.getInstance(mActivity).display(url, new ImageManager.ImageLoadCallback() {
                                    @Override
                                    public void loadImage(ImageView imageView, Bitmap bitmap) {
                                        if (bitmap != null) {
                                            imageView.setImageBitmap(BitmapUtils.roundCorners(bitmap, 2));
                                        }
                                    }
                                }, mImIcon);
                            }
                        }

                        @Override
                        public <T> void onFail(T data) {
                            loadingDialog.dismiss();
                            // A failure that carries a server message shows that message,
                            // otherwise a generic upload-failed toast; a null payload shows
                            // nothing.
                            if(data!=null){
                                BaseBean baseBean = (BaseBean)data;
                                if(!TextUtils.isEmpty(baseBean.getRespErrorMsg())){
                                    CommonUtil.showToast(mActivity,baseBean.getRespErrorMsg());
                                }else{
                                    CommonUtil.showToast(mActivity,"头像上传失败");
                                }
                            }
                        }
                    });
                }else{
                    CommonUtil.showToast(mActivity,"操作失败，请重试");
                }
                break;
            default:
                break;
        }
    }

    // 调用系统裁剪
    private void zoomPhoto(String filePath) {
        // Starts the system crop action on filePath with a 1:1 ratio at 100 by 100 pixels and
        // return-data set, so the result carries the bitmap in the intent rather than a file. The
        // result goes to the host activity under SELECT_PIC_BY_IMGRESOULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On 7.0 and later, the read grant lets the crop app open the FileProvider Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getActivity(),"com.briletro.cqlp2p.FileProvider", file);

        }else{

            uri = Uri.fromFile(new File(filePath));

        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);

        // return-data为true时，直接返回bitmap,可能会很占内存，不建议,适合返回小图片
        intent.putExtra("return-data", true);
        getActivity().startActivityForResult(intent, SELECT_PIC_BY_IMGRESOULT);
    }

    /**
     * 初始化角标
     */

    public void initBadge() {
        // Preferences are opened first because the settings-badge check below reads them. Each
        // badge wraps its target view and is shown only when its flag holds, with empty text so it
        // appears as a plain red dot.
        initSharedPreferences();
        // 设置中心 角标
        mBadgeSetting = new CircleBadgeView(mActivity, mImSetting);

        // The settings dot needs isGestureVerified and a stored flag that is still false;
        // hideBadgeSetting stores true, so after a dismissal this check fails.
        if (IxteFenApplication.getInstance().isGestureVerified() && !isShowNewFunctionIntroduction()) {
            mBadgeSetting.setText("");
            mBadgeSetting.setBackgroundColor(Color.RED);
            mBadgeSetting.setTextSize(2);
            mBadgeSetting.setGravity(Gravity.CENTER);
            mBadgeSetting.show();
        }

        // 消息中心 角标
        mBadgeMsgCenter = new CircleBadgeView(mActivity, mImMsgCenter);

        // Unlike the same check in refurbishBadge, the message-center dot here does not require a
        // token.
        if (TextUtils.equals("1", IxteFenApplication.getInstance().getDeviceModel())) {
            mBadgeMsgCenter.setText("");
            mBadgeMsgCenter.setBackgroundColor(Color.RED);
            mBadgeMsgCenter.setTextSize(2);
            mBadgeMsgCenter.setGravity(Gravity.CENTER);
            mBadgeMsgCenter.show();
        }

        // 我的加息券 角标
        mBadgeMyJiaxi = new CircleBadgeView(mActivity, mTvMyJiaXiQuan);
        // The coupon dots use getTradeToken and getBindCode values of "1" as their flags, and the
        // red-packet dot uses getDeviceNo; the hide methods below set these back to "0".
        if (IxteFenApplication.getInstance().hasToken()
                && "1".equals(IxteFenApplication.getInstance().getTradeToken())) {
            mBadgeMyJiaxi.setText("");
            mBadgeMyJiaxi.setBackgroundColor(Color.RED);
            mBadgeMyJiaxi.setTextSize(5);
            mBadgeMyJiaxi.setGravity(Gravity.CENTER);
            mBadgeMyJiaxi.show();
        }

        // 我的体验券 角标
        mBadgeMyTiE = new CircleBadgeView(mActivity, mTvMyTiEQuan);

        if (IxteFenApplication.getInstance().hasToken()
                && "1".equals(IxteFenApplication.getInstance().getBindCode())) {
            mBadgeMyTiE.setText("");// 设置角标内容，如果为空，则仅仅显示一个小红点
            mBadgeMyTiE.setBackgroundColor(Color.RED);// 设置角标的背景颜色
            mBadgeMyTiE.setTextSize(5);// 设置角标的字体大小
            mBadgeMyTiE.setGravity(Gravity.CENTER);
            mBadgeMyTiE.show();
        }

        // 我的红包券 角标
        mBadge_redPacket = new CircleBadgeView(mActivity, mTextV_redPacket_tip);

        if (IxteFenApplication.getInstance().hasToken()){
            if(TextUtils.equals("1", IxteFenApplication.getInstance().getDeviceNo())){
                mBadge_redPacket.setText("");// 设置角标内容，如果为空，则仅仅显示一个小红点
                mBadge_redPacket.setBackgroundColor(Color.RED);// 设置角标的背景颜色
                mBadge_redPacket.setTextSize(5);// 设置角标的字体大小
                mBadge_redPacket.setGravity(Gravity.CENTER);
                mBadge_redPacket.show();
            }
        }

    }

    /* 做最终的角标刷新 */
    public void refurbishBadge() {
        // Uses the same conditions as initBadge, except that the message-center dot here also
        // needs a token. It only shows badges, so a dot whose flag has turned "0" is left as it
        // is.
        if (IxteFenApplication.getInstance().isGestureVerified() && !isShowNewFunctionIntroduction()) {
            mBadgeSetting.setText("");
            mBadgeSetting.setBackgroundColor(Color.RED);
            mBadgeSetting.setTextSize(2);
            mBadgeSetting.setGravity(Gravity.CENTER);
            mBadgeSetting.show();
        }

        if (IxteFenApplication.getInstance().hasToken()
                && "1".equals(IxteFenApplication.getInstance().getDeviceModel())) {
            mBadgeMsgCenter.setText("");
            mBadgeMsgCenter.setBackgroundColor(Color.RED);
            mBadgeMsgCenter.setTextSize(2);
            mBadgeMsgCenter.setGravity(Gravity.CENTER);
            mBadgeMsgCenter.show();
        }

        if (IxteFenApplication.getInstance().hasToken()
                && "1".equals(IxteFenApplication.getInstance().getTradeToken())) {
            mBadgeMyJiaxi.setText("");
            mBadgeMyJiaxi.setBackgroundColor(Color.RED);
            mBadgeMyJiaxi.setTextSize(5);
            mBadgeMyJiaxi.setGravity(Gravity.CENTER);
            mBadgeMyJiaxi.show();
        }

        if (IxteFenApplication.getInstance().hasToken()
                && "1".equals(IxteFenApplication.getInstance().getBindCode())) {
            mBadgeMyTiE.setText("");
            mBadgeMyTiE.setBackgroundColor(Color.RED);
            mBadgeMyTiE.setTextSize(5);
            mBadgeMyTiE.setGravity(Gravity.CENTER);
            mBadgeMyTiE.show();
        }
        if (IxteFenApplication.getInstance().hasToken()) {
            if (TextUtils.equals("1", IxteFenApplication.getInstance().getDeviceNo())) {
                mBadge_redPacket.setText("");// 设置角标内容，如果为空，则仅仅显示一个小红点
                mBadge_redPacket.setBackgroundColor(Color.RED);// 设置角标的背景颜色
                mBadge_redPacket.setTextSize(5);// 设置角标的字体大小
                mBadge_redPacket.setGravity(Gravity.CENTER);
                mBadge_redPacket.show();
            }
        }
    }

    /**
     * 消除设置角标
     */
    public void hideBadgeSetting() {
        // Acts only when the dot is visible and its dismissal has not yet been stored; toggle
        // hides it, and the stored flag keeps it off at later checks.
        if (!isShowNewFunctionIntroduction() && mBadgeSetting.isShown()) {
            mBadgeSetting.toggle();
            setIsShowNewFunctionIntroduction(true);
        }
    }

    /**
     * 消除消息中心角标
     */
    public void hideBadgeMsgCenter() {
        // Hides the dot, sets the application flag back to "0" and reports the key
        // "message_center" through RedHotUtil.fetchRedHotForKey.
        if (TextUtils.equals("1", IxteFenApplication.getInstance()
                .getDeviceModel())
                && mBadgeMsgCenter.isShown()) {
            mBadgeMsgCenter.toggle();
            IxteFenApplication.getInstance().setDeviceModel("0");
            RedHotUtil.fetchRedHotForKey(mActivity,"message_center");
        }
    }

    /**
     * 消除我的加息券角标
     */
    public void hideBadgeJiaXiQuan() {
        if (IxteFenApplication.getInstance().hasToken()
                && "1".equals(IxteFenApplication.getInstance().getTradeToken())) {
            // toggle flips the dot, so this relies on the dot being shown whenever the flag is
            // "1", which initBadge and refurbishBadge ensure; the flag is then reset and
            // "account_coupon" reported.
            mBadgeMyJiaxi.toggle();
            IxteFenApplication.getInstance().setTradeToken("0");
            RedHotUtil.fetchRedHotForKey(mActivity,"account_coupon");
        }
    }

    /**
     * 消除我的体验券角标
     */
    public void hideBadgeTiEQuan() {
        if (IxteFenApplication.getInstance().hasToken()
                && "1".equals(IxteFenApplication.getInstance().getBindCode())) {
            // Same pattern for trial coupons, reporting "money_coupon".
            mBadgeMyTiE.toggle();
            IxteFenApplication.getInstance().setBindCode("0");
            RedHotUtil.fetchRedHotForKey(mActivity,"money_coupon");
        }
    }

    /**
     * 消除我的红包券角标
     */
    public void hideBadgeRedPacket() {
        if (IxteFenApplication.getInstance().hasToken()) {
            if ("1".equals(IxteFenApplication.getInstance().getDeviceNo())) {
                // Clears the red-packet dot, resets its flag through setDeviceId and reports
                // "account_bonus".
                mBadge_redPacket.toggle();
                IxteFenApplication.getInstance().setDeviceId("0");
                RedHotUtil.fetchRedHotForKey(mActivity, "account_bonus");
            }
        }
    }

    // 初始化SharedPreferences
    public void initSharedPreferences() {
        // Private preference file named by STORE_NAME.
        sp = mActivity.getSharedPreferences(STORE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 是否显示新功能提示
     */
    public boolean isShowNewFunctionIntroduction(){
        // Defaults to false, so the settings dot can show until
        // setIsShowNewFunctionIntroduction(true) has been stored.
        boolean isShow = sp.getBoolean(KEY_IS_BADGE_SETTING, false);
        return isShow;
    }

    /**
     *  是否已经显示了新功能提示
     */
    public void setIsShowNewFunctionIntroduction(boolean isShow){
        // commit writes synchronously, so the flag is stored before the next badge check reads it.
        SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean(KEY_IS_BADGE_SETTING, isShow);
        editor.commit();
    }

    /**
     * Lets the host ask for the no-password dialog; it is shown at the next onMyResume.
     */
    public void setIsShowNoPaswdDialog(boolean showNoPaswdDialog) {
        this.showNoPaswdDialog = showNoPaswdDialog;
    }

    private void showNoPaswdDialog() {
        // Only the confirm button acts, starting the no-password authorization whose result
        // returns in noPawdAuthSuccess or noPawdAuthFail; the other two listeners are empty.
        DialogUtils.showDialog(mActivity, "开通用户授权", "开通用户授权后，不输入交易密码即可进行定期投资和提现功能，开通后可在设置页-存管账户取消授权。",
                "立即开通", "暂不开通",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBankDepositPresenter.openNoPwdAuth();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    /**
     * Recharge results are not handled on this page.
     */
    @Override
    public <T> void bankDepositRechargeSuccess(T object) {

    }

    @Override
    public <T> void bankDepositRechargeFail(T object) {

    }

    @Override
    public <T> void authSuccess(T data) {
        // Turns the auth response into a form body of five URL-encoded fields and opens server by
        // POST in WebViewActivity; serviceName "A B", for example, is sent as serviceName=A+B.
        // Nothing opens if server is empty, if params is null, or if the UTF-8 encoding fails.
        if (data == null) {
            return;
        }
        BankDepositAuth bankDepositAuth = (BankDepositAuth) data;
        if (!TextUtils.isEmpty(bankDepositAuth.server) && bankDepositAuth.params != null) {
            StringBuffer sb = new StringBuffer();
            try {
                sb.append("serviceName=" + URLEncoder.encode(bankDepositAuth.params.serviceName, "utf-8"))
                        .append("&platformNo=" + URLEncoder.encode(bankDepositAuth.params.platformNo, "utf-8"))
                        .append("&keySerial=" + URLEncoder.encode(bankDepositAuth.params.keySerial, "utf-8"))
                        .append("&reqData=" + URLEncoder.encode(bankDepositAuth.params.reqData, "utf-8"))
                        .append("&sign=" + URLEncoder.encode(bankDepositAuth.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }
            WebViewActivity.LaunchSelf(mActivity, bankDepositAuth.server.trim(), "", "post", sb.toString(), false);
        }
    }

    @Override
    public <T> void authFail(T data) {
        // Shows the server's error message when there is one; otherwise the failure is silent.
        if (data == null) {
            return;
        }
        BaseBean baseBean = (BaseBean) data;
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(mActivity, baseBean.getRespErrorMsg());
        }
    }

    @Override
    public <T> void noPawdAuthSuccess(T data) {
        // Same form building and POST as authSuccess, for the no-password authorization started
        // from showNoPaswdDialog.
        if (data == null) {
            return;
        }
        BankDepositAuth bankDepositAuth = (BankDepositAuth) data;
        if (!TextUtils.isEmpty(bankDepositAuth.server) && bankDepositAuth.params != null) {
            StringBuffer sb = new StringBuffer();
            try {
                sb.append("serviceName=" + URLEncoder.encode(bankDepositAuth.params.serviceName, "utf-8"))
                        .append("&platformNo=" + URLEncoder.encode(bankDepositAuth.params.platformNo, "utf-8"))
                        .append("&keySerial=" + URLEncoder.encode(bankDepositAuth.params.keySerial, "utf-8"))
                        .append("&reqData=" + URLEncoder.encode(bankDepositAuth.params.reqData, "utf-8"))
                        .append("&sign=" + URLEncoder.encode(bankDepositAuth.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }
            WebViewActivity.LaunchSelf(mActivity, bankDepositAuth.server.trim(), "", "post", sb.toString(), false);
        }
    }

    @Override
    public <T> void noPawdAuthFail(T data) {
        // A null payload or an empty server message shows nothing.
        if (data == null) {
            return;
        }
        BaseBean baseBean = (BaseBean) data;
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(mActivity, baseBean.getRespErrorMsg());
        }
    }

    @Override
    public <T> void userActiveSuccess(T data) {
        // Same as authSuccess, for the activation requested through showActivationDialog in
        // onClick.
        if (data == null) {
            return;
        }
        BankDepositAuth bankDepositAuth = (BankDepositAuth) data;
        if (!TextUtils.isEmpty(bankDepositAuth.server) && bankDepositAuth.params != null) {
            StringBuffer sb = new StringBuffer();
            try {
                sb.append("serviceName=" + URLEncoder.encode(bankDepositAuth.params.serviceName, "utf-8"))
                        .append("&platformNo=" + URLEncoder.encode(bankDepositAuth.params.platformNo, "utf-8"))
                        .append("&keySerial=" + URLEncoder.encode(bankDepositAuth.params.keySerial, "utf-8"))
                        .append("&reqData=" + URLEncoder.encode(bankDepositAuth.params.reqData, "utf-8"))
                        .append("&sign=" + URLEncoder.encode(bankDepositAuth.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }
            WebViewActivity.LaunchSelf(mActivity, bankDepositAuth.server.trim(), "", "post", sb.toString(), false);
        }
    }

    @Override
    public <T> void userActiveFail(T data) {
        // A null payload or an empty server message shows nothing.
        if (data == null) {
            return;
        }
        BaseBean baseBean = (BaseBean) data;
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(mActivity, baseBean.getRespErrorMsg());
        }
    }
}
