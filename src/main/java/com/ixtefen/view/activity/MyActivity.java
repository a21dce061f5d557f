/*
 * Builds the account settings screen. initViews fills one shared row layout (key label, value
 * text, arrow) for each setting and sends every row click to a single onClick switch. onResume
 * refreshes the phone, custody, gesture and push labels from the application object and
 * preferences. Custody actions first pass a common gate: account data present, account opened,
 * user activated. Only then do they call a presenter. Presenters reply through the success and
 * fail callbacks. Most success callbacks turn a server address plus signed parameters into an
 * encoded request and open it in WebViewActivity, and the fail callbacks toast the server's error
 * message.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BankDepositAuth;
import com.ixtefen.bean.BankNoPassWdAuth;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CFCAInfoBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.presenter.BankDepositChangePresenter;
import com.ixtefen.presenter.SettingPresenter;
import com.ixtefen.presenter.UserActivePresenter;
import com.ixtefen.presenter.BankDepositPresenter;
import com.ixtefen.presenter.CfcaInfoPresenter;
import com.ixtefen.util.GestureUtils;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.DialogUtils;
import com.ixtefen.view.customviews.CircleBadgeView;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IBankDepositChangeView;
import com.ixtefen.view.interfaces.IBankDepositView;
import com.ixtefen.view.interfaces.ICFCAIndexView;
import com.ixtefen.view.interfaces.ISettingView;
import com.ixtefen.view.interfaces.IUserActiveView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for five presenters. SettingPresenter is created in onCreate and the other four
 * in initPresenter, and each is given this activity for both constructor arguments.
 */
public class MyActivity extends BaseActivity implements View.OnClickListener, IBankDepositChangeView,
        IBankDepositView, ICFCAIndexView, ISettingView, IUserActiveView {
    /**
     * Request code checked in onActivityResult; only a RESULT_OK result carrying this code reloads
     * the settings.
     */
    private static final int REQUESTCODE_BAND_BANK = 0x0011;
    /**
     * Value cell of the phone row, refilled with the masked stored phone number on every onResume.
     */
    private TextView userInfo_value;
    private Context mContext;

    private TextView mTextBankNo;
    private TextView mTextBankPhone;
    private TextView mTextModifyPwd;
    /**
     * Value cell of the authorization row; showData keeps setting its text even though initViews
     * hides the row.
     */
    private TextView item_noPaswd_value;
    /**
     * Arrow of the custody account row; showData hides it once the account is opened and shows it
     * otherwise.
     */
    private ImageView cunguan_arrow;
    private TextView item_gesture_value;
    private TextView mTextV_noti_status;
    /**
     * Custody account row; showData makes it clickable only while the account is not yet opened.
     */
    private RelativeLayout account_cunguan;
    private RelativeLayout item_cunguan_noPaswd;
    private TextView item_cunguan_value;

    /**
     * Key label of the about row, which is also the anchor view for the badge, so it must be
     * assigned before intiBadge runs.
     */
    private TextView section_about_key;

    /**
     * Small red dot attached to the about label; intiBadge decides whether it shows, and the first
     * about tap toggles it away.
     */
    private CircleBadgeView mBadge;
    private View noPaswd_divider;
    private View div_top_bankcard;

    /**
     * Created in onCreate and used to reload settings from onRestart and onActivityResult.
     */
    private SettingPresenter mPresenter;

    private BankDepositPresenter mBankDepositPresenter;
    private BankDepositChangePresenter mBankDepositChangePresenter;
    private CfcaInfoPresenter getInfoPresenter;
    private UserActivePresenter mUserActivePresenter;

    /**
     * Snapshots taken from the application in showData; onClick reads these fields, so they
     * reflect the last showData run, not live state.
     */
    UserBean mUserBean;
    AccountBean mAccountBean;

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The other presenters are built in initPresenter; this one is built right after
        // super.onCreate.
        mPresenter = new SettingPresenter(this, this);
    }

    @Override
    public void initViews() {
        // The title's left button only finishes the activity.
        WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
        title.setTitle(getString(R.string.setting));
        title.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //存管信息
        RelativeLayout section_user_info = (RelativeLayout) findViewById(R.id.section_user_info);
        // Sections and rows reuse the same included layout, so tv_section_title, tv_item_key and
        // tv_item_value are looked up inside each container; tv_item_key and tv_section_title are
        // reused as scratch variables for every row.
        TextView tv_section_title = (TextView) section_user_info.findViewById(R.id.tv_section_title);
        tv_section_title.setText("存管信息");

        RelativeLayout user_info = (RelativeLayout) findViewById(R.id.user_info);
        TextView tv_item_key = (TextView) user_info.findViewById(R.id.tv_item_key);
        tv_item_key.setText(getString(R.string.phone_number));
        userInfo_value = (TextView) user_info.findViewById(R.id.tv_item_value);

        ImageView iv_arrow = (ImageView) user_info.findViewById(R.id.iv_item_arrow);
        // The phone row is display-only: its arrow is hidden and it gets no click listener.
        iv_arrow.setVisibility(View.INVISIBLE);

        //存管账户
        account_cunguan = (RelativeLayout) findViewById(R.id.idcrad);
        // This row's id is idcrad, and onClick matches on that id for the custody account action.
        tv_item_key = (TextView) account_cunguan.findViewById(R.id.tv_item_key);
        tv_item_key.setText("存管账户");
        item_cunguan_value = (TextView) account_cunguan.findViewById(R.id.tv_item_value);
        account_cunguan.setOnClickListener(this);
        cunguan_arrow = (ImageView) account_cunguan.findViewById(R.id.iv_item_arrow);

        // Kept as a field but only looked up here.
        div_top_bankcard = findViewById(R.id.div_top_bankcard);

        //免密缴费
        noPaswd_divider = findViewById(R.id.noPaswd_divider);
        item_cunguan_noPaswd = (RelativeLayout) findViewById(R.id.cunguan_noPaswd);
        tv_item_key = (TextView) item_cunguan_noPaswd.findViewById(R.id.tv_item_key);
        tv_item_key.setText("授权缴费");
        item_noPaswd_value = (TextView) item_cunguan_noPaswd.findViewById(R.id.tv_item_value);
        item_cunguan_noPaswd.setOnClickListener(this);

        // The authorization row and its divider start hidden; onClick still has a case for its id.
        item_cunguan_noPaswd.setVisibility(View.GONE);
        noPaswd_divider.setVisibility(View.GONE);

        //银行卡
        View bank_no = findViewById(R.id.cunguan_bank_no);
        tv_item_key = (TextView) bank_no.findViewById(R.id.tv_item_key);
        tv_item_key.setText("银行卡");
        mTextBankNo = (TextView) bank_no.findViewById(R.id.tv_item_value);
        bank_no.setOnClickListener(this);
        //银行预留手机号
        View bank_itme_phone = findViewById(R.id.cunguan_bank_phone);
        tv_item_key = (TextView) bank_itme_phone.findViewById(R.id.tv_item_key);
        tv_item_key.setText("银行预留手机号");
        mTextBankPhone = (TextView) bank_itme_phone.findViewById(R.id.tv_item_value);
        bank_itme_phone.setOnClickListener(this);
        //交易密码
        View modify_pwd = findViewById(R.id.cunguan_modify_pwd);
        tv_item_key = (TextView) modify_pwd.findViewById(R.id.tv_item_key);
        tv_item_key.setText("交易密码");
        mTextModifyPwd = (TextView) modify_pwd.findViewById(R.id.tv_item_value);
        modify_pwd.setOnClickListener(this);

        //账户安全
        RelativeLayout section_security = (RelativeLayout) findViewById(R.id.section_security);
        tv_section_title = (TextView) section_security.findViewById(R.id.tv_section_title);
        tv_section_title.setText(getString(R.string.account_security));
        //手势密码
        RelativeLayout gesture_pwd = (RelativeLayout) findViewById(R.id.gesture_pwd);
        tv_item_key = (TextView) gesture_pwd.findViewById(R.id.tv_item_key);
        tv_item_key.setText(getString(R.string.gesture_pwd));
        item_gesture_value = (TextView) gesture_pwd.findViewById(R.id.tv_item_value);
        // Its value text is filled on every onResume from GestureUtils.isGestureOn.
        gesture_pwd.setOnClickListener(this);

        RelativeLayout login_pwd = (RelativeLayout) findViewById(R.id.login_pwd);
        tv_item_key = (TextView) login_pwd.findViewById(R.id.tv_item_key);
        tv_item_key.setText(getString(R.string.login_pwd));
        TextView item_user_value = (TextView) login_pwd.findViewById(R.id.tv_item_value);
        // The login password row shows a fixed value text; tapping it opens
        // ModifyLoginPwdActivity.
        item_user_value.setText(getString(R.string.modify));
        login_pwd.setOnClickListener(this);

        //更多
        RelativeLayout section_more = (RelativeLayout) findViewById(R.id.section_more);
        tv_section_title = (TextView) section_more.findViewById(R.id.tv_section_title);
        tv_section_title.setText(getString(R.string.more));

        RelativeLayout cfca = (RelativeLayout) findViewById(R.id.cfca_signet);
        tv_item_key = (TextView) cfca.findViewById(R.id.tv_item_key);
        tv_item_key.setText(getString(R.string.cfca_signet));
        TextView tv_cfca_value = (TextView) cfca.findViewById(R.id.tv_item_value);
        // Rows that only navigate hide their value cell, so only the key label shows.
        tv_cfca_value.setVisibility(View.GONE);
        cfca.setOnClickListener(this);

        RelativeLayout common_problem = (RelativeLayout) findViewById(R.id.common_problem);
        tv_item_key = (TextView) common_problem.findViewById(R.id.tv_item_key);
        tv_item_key.setText(getString(R.string.common_problem));
        TextView tv_common_problem_value = (TextView) common_problem.findViewById(R.id.tv_item_value);
        tv_common_problem_value.setVisibility(View.GONE);
        common_problem.setOnClickListener(this);

        RelativeLayout feedback = (RelativeLayout) findViewById(R.id.feedback);
        tv_item_key = (TextView) feedback.findViewById(R.id.tv_item_key);
        tv_item_key.setText(getString(R.string.feedback));
        TextView tv_feedback_value = (TextView) feedback.findViewById(R.id.tv_item_value);
        tv_feedback_value.setVisibility(View.GONE);
        feedback.setOnClickListener(this);

        RelativeLayout about = (RelativeLayout) findViewById(R.id.about);
        section_about_key = (TextView) about.findViewById(R.id.tv_item_key);
        section_about_key.setText(getString(R.string.about));
        TextView about_value = (TextView) about.findViewById(R.id.tv_item_value);
        // The about value shows one fixed string when the application reports gesture verified;
        // otherwise it shows "v" followed by the app's version name.
        if(IxteFenApplication.getInstance().isGestureVerified()) {
            about_value.setText("发现新版本");
        }else {
            about_value.setText("v" + CommonUtil.getVersionName(this));
        }
        about.setOnClickListener(this);

        RelativeLayout serviceLinear = (RelativeLayout) findViewById(R.id.customer_services);
        tv_item_key = (TextView) serviceLinear.findViewById(R.id.tv_item_key);
        tv_item_key.setText(getString(R.string.customer_service_text));
        TextView tv_services_value = (TextView) serviceLinear.findViewById(R.id.tv_item_value);
        // Shows the customer service number resource; onClick dials the same resource.
        tv_services_value.setText(getString(R.string.customer_service));
        serviceLinear.setOnClickListener(this);

        //消息通知设置
        RelativeLayout view_noti_Linear = (RelativeLayout) findViewById(R.id.layout_notification);
        tv_item_key = (TextView) view_noti_Linear.findViewById(R.id.tv_item_key);
        tv_item_key.setText("推送设置");
        mTextV_noti_status = (TextView) view_noti_Linear.findViewById(R.id.tv_item_value);
        // Its value text comes from the push preference in onResume.
        view_noti_Linear.setOnClickListener(this);

        Button btn_logout = (Button) findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(this);

        // intiBadge anchors on section_about_key, so this call must stay after the about row is
        // set up.
        intiBadge();
    }

    @Override
    public void initData() {

    }

    /**
     * 此方法用于初始化MVP模式中的view和Presenter的关联。
     */
    @Override
    public void initPresenter() {
        // Until this runs, all four presenter fields are null, and the onClick custody cases call
        // them.
        mBankDepositPresenter = new BankDepositPresenter(this, this);
        mBankDepositChangePresenter = new BankDepositChangePresenter(this, this);

        getInfoPresenter = new CfcaInfoPresenter(this, this);
        mUserActivePresenter = new UserActivePresenter(this, this);
    }

    @Override
    public int setLayoutById() {
        // mContext is captured here; getCFCAInfoSuccess passes it to the dialog helper.
        mContext = this;
        return R.layout.fragment_my;
    }

    @Override
    public View setLayoutByView() {
        // This screen supplies its layout through setLayoutById instead.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //手机号
        String userPhoneNumber = CommonUtil.maskPhoneNumber(PreferenceUtil.getUserPhone(this));
        userInfo_value.setText(userPhoneNumber);

        // Refreshes the custody labels and the mUserBean/mAccountBean snapshots that onClick
        // depends on.
        showData();

        //手势密码
        String gesText = GestureUtils.isGestureOn(this) ?
                getString(R.string.gesture_pwd_switch_on) : getString(R.string.gesture_pwd_switch_off);
        item_gesture_value.setText(gesText);

        //推送设置
        Boolean setting = (Boolean) PreferenceUtil.get(this, PreferenceUtil.KEY_PUSH_ENABLED, true);
        String status = setting ? "已开启" : "已关闭";
        mTextV_noti_status.setText(status);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return to a stopped activity asks the settings presenter to reload, passing the
        // application's token2; a first start does not.
        mPresenter.loadSetting(((IxteFenApplication) getApplication()).getToken2());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold for a reload; super is called afterwards in every case.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_BAND_BANK) {
                mPresenter.loadSetting(((IxteFenApplication) getApplication()).getToken2());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pulls the user and account from the application into the fields and updates the custody
     * labels from them.
     */
    private void showData() {
        mUserBean = IxteFenApplication.getInstance().getUserBean();
        mAccountBean = IxteFenApplication.getInstance().getAccount();

        // Without an account, no view is touched, so labels keep their previous text and onClick's
        // gate returns early.
        if (mAccountBean == null) return;

        // Only the exact string "1" takes the opened branch. TextUtils.equals treats null safely,
        // so a null open_account falls into the else branch.
        if (TextUtils.equals("1", mAccountBean.open_account)) {
            item_cunguan_value.setText("");
            mTextBankNo.setText("修改");
            mTextBankPhone.setText("修改");
            mTextModifyPwd.setText("修改");
            item_cunguan_value.setText("已开通");
            // Disabling click stops onClick from firing for the custody row once the account is
            // opened.
            account_cunguan.setClickable(false);
            cunguan_arrow.setVisibility(View.INVISIBLE);
        } else {
            item_cunguan_value.setText("去开通");
            account_cunguan.setClickable(true);
            mTextBankNo.setText("未绑定");
            mTextBankPhone.setText("未填写");
            mTextModifyPwd.setText("未设置");
            cunguan_arrow.setVisibility(View.VISIBLE);
        }

        // type_id picks which flags count. For type "0", only invest_no_password must be "1". For
        // any other type, including a null type_id, both repay_no_password and
        // share_payment_no_password must be "1". Example: type "2", repay "1", share "0" gives the
        // not-authorized text.
        if (!"0".equals(IxteFenApplication.getInstance().getUserBean().type_id)) {
            if (TextUtils.equals("1", mAccountBean.repay_no_password) && TextUtils.equals("1", mAccountBean.share_payment_no_password)) {
                item_noPaswd_value.setText("已授权");
            } else {
                item_noPaswd_value.setText("未授权");
            }
        } else {
            if (TextUtils.equals("1", mAccountBean.invest_no_password)) {
                item_noPaswd_value.setText("已授权");
            } else {
                item_noPaswd_value.setText("未授权");
            }
        }
    }


    /**
     * The badge is always created, anchored to the about label. It is shown as an empty red dot of
     * text size 2 only when gesture is verified and the payment password flag is false.
     */
    public void intiBadge() {
        mBadge = new CircleBadgeView(this, section_about_key);
        if (IxteFenApplication.getInstance().isGestureVerified() && !IxteFenApplication.getInstance().isPaymentPasswordSet()) {
            mBadge.setText("");
            mBadge.setBackgroundColor(Color.RED);
            mBadge.setTextSize(2);
            mBadge.setGravity(Gravity.CENTER);
            mBadge.show();
        }
    }

    @Override
    public <T> void showFail(T data) {

    }

    @Override
    public <T> void showSuccess(T data) {
        // Ignores data and re-runs showData, which reads the application's current user and
        // account.
        showData();
    }


    @Override
    public <T> void authFail(T data) {
        // Each fail callback follows this pattern: null is ignored, otherwise data must be a
        // BaseBean and its error message is toasted when non-empty.
        if (null == data) return;

        BaseBean baseBean = (BaseBean) data;
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(this, baseBean.getRespErrorMsg());
        }
    }

    @Override
    public <T> void authSuccess(T data) {
        if (null == data) return;

        // Needs a non-empty server and non-null params; otherwise nothing happens. It builds five
        // URL-encoded pairs in a fixed order: serviceName, platformNo, keySerial, reqData, sign.
        // For example, serviceName "a b" becomes "serviceName=a+b". It then posts that body to the
        // trimmed server address in WebViewActivity.
        BankDepositAuth mBankDepositAuth = (BankDepositAuth) data;
        if (!TextUtils.isEmpty(mBankDepositAuth.server) && mBankDepositAuth.params != null) {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                stringBuffer.append("serviceName=" + URLEncoder.encode(mBankDepositAuth.params.serviceName, "utf-8"))
                        .append("&platformNo=" + URLEncoder.encode(mBankDepositAuth.params.platformNo, "utf-8"))
                        .append("&keySerial=" + URLEncoder.encode(mBankDepositAuth.params.keySerial, "utf-8"))
                        .append("&reqData=" + URLEncoder.encode(mBankDepositAuth.params.reqData, "utf-8"))
                        .append("&sign=" + URLEncoder.encode(mBankDepositAuth.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java runtime must support, so this branch only abandons
                // the launch if encoding is unavailable.
                return;
            }
            WebViewActivity.LaunchSelf(this, mBankDepositAuth.server.trim(), "", "post", stringBuffer.toString(), false);
        }
    }

    @Override
    public <T> void noPawdAuthFail(T data) {
        if (null == data) return;
        BaseBean baseBean = (BaseBean) data;
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(this, baseBean.getRespErrorMsg());
        }
    }

    @Override
    public <T> void noPawdAuthSuccess(T data) {
        if (null == data) return;

        // Two reply shapes are handled, and the presence of params.data chooses between them.
        BankNoPassWdAuth backData = (BankNoPassWdAuth) data;
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(backData.server) && backData.params != null) {
            if (!TextUtils.isEmpty(backData.params.data)) {
                try {
                    // With data present, it builds a GET URL instead of a POST body. data and tm
                    // are encoded, and merchantId is appended as is. Example: server S, data
                    // "a=b", tm "7", merchantId "9" gives "S?data=a%3Db&tm=7&merchantId=9".
                    stringBuffer.append(backData.server)
                            .append("?")
                            .append("data=" + URLEncoder.encode(backData.params.data, "utf-8")).append("&tm=" + URLEncoder.encode(backData.params.tm, "utf-8"))
                            .append("&merchantId=" + backData.params.merchantId);
                } catch (UnsupportedEncodingException e) {
                    return;
                }
                // This overload opens the URL directly, without the "post" method or a body.
                WebViewActivity.LaunchSelf(this, stringBuffer.toString().trim(), "", false, false);
            } else {
                try {
                    // Without data, it builds the same five-field POST body as authSuccess.
                    stringBuffer.append("serviceName=" + URLEncoder.encode(backData.params.serviceName, "utf-8"))
                            .append("&platformNo=" + URLEncoder.encode(backData.params.platformNo, "utf-8"))
                            .append("&keySerial=" + URLEncoder.encode(backData.params.keySerial, "utf-8"))
                            .append("&reqData=" + URLEncoder.encode(backData.params.reqData, "utf-8"))
                            .append("&sign=" + URLEncoder.encode(backData.params.sign, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    return;
                }
                WebViewActivity.LaunchSelf(this, backData.server.trim(), "", "post", stringBuffer.toString(), false);
            }
        }
    }

    @Override
    public <T> void changeCardFail(T data) {
        if (null == data) return;

        BaseBean baseBean = (BaseBean) data;
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(this, baseBean.getRespErrorMsg());
        }
    }

    @Override
    public <T> void changeCardSuccess(T data) {
        if (null == data) return;
        // Same server check and five-field POST body as authSuccess; a missing server or params
        // does nothing.
        BankDepositAuth mBankDepositAuth = (BankDepositAuth) data;
        if (!TextUtils.isEmpty(mBankDepositAuth.server) && mBankDepositAuth.params != null) {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                stringBuffer.append("serviceName=" + URLEncoder.encode(mBankDepositAuth.params.serviceName, "utf-8"))
                        .append("&platformNo=" + URLEncoder.encode(mBankDepositAuth.params.platformNo, "utf-8"))
                        .append("&keySerial=" + URLEncoder.encode(mBankDepositAuth.params.keySerial, "utf-8"))
                        .append("&reqData=" + URLEncoder.encode(mBankDepositAuth.params.reqData, "utf-8"))
                        .append("&sign=" + URLEncoder.encode(mBankDepositAuth.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }
            WebViewActivity.LaunchSelf(this, mBankDepositAuth.server.trim(), "", "post", stringBuffer.toString(), false);
        }
    }

    @Override
    public <T> void changePhoneFail(T data) {
        if (null == data) return;

        BaseBean baseBean = (BaseBean) data;
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(this, baseBean.getRespErrorMsg());
        }
    }

    @Override
    public <T> void changePhoneSuccess(T data) {
        if (null == data) return;
        // Same request building and POST launch as authSuccess, for the bank phone reply.
        BankDepositAuth mBankDepositAuth = (BankDepositAuth) data;
        if (!TextUtils.isEmpty(mBankDepositAuth.server) && mBankDepositAuth.params != null) {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                stringBuffer.append("serviceName=" + URLEncoder.encode(mBankDepositAuth.params.serviceName, "utf-8"))
                        .append("&platformNo=" + URLEncoder.encode(mBankDepositAuth.params.platformNo, "utf-8"))
                        .append("&keySerial=" + URLEncoder.encode(mBankDepositAuth.params.keySerial, "utf-8"))
                        .append("&reqData=" + URLEncoder.encode(mBankDepositAuth.params.reqData, "utf-8"))
                        .append("&sign=" + URLEncoder.encode(mBankDepositAuth.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }
            WebViewActivity.LaunchSelf(this, mBankDepositAuth.server.trim(), "", "post", stringBuffer.toString(), false);
        }
    }

    private void getCFCInfo() {
        // Sends the application's token2; the result comes back through getCFCAInfoSuccess or
        // getCFCAInfoFail.
        getInfoPresenter.getCfcaInfo(IxteFenApplication.getInstance().getToken2());
    }

    @Override
    public <T> void getCFCAInfoSuccess(T obj) {
        if (null == obj) return;

        CFCAInfoBean cfcaInfo = (CFCAInfoBean) obj;
        // Status "0" shows a dialog whose confirm button opens CFCACheckInfoActivity and whose
        // other button does nothing. Any other status goes straight to CFCAPassedActivity.
        if (cfcaInfo.status.equals("0")) {
            String title = getResources().getString(R.string.cfca_start_title);
            String content = getResources().getString(R.string.cfca_start_content);
            DialogUtils.showDialog(mContext, title, content, "", "确定开通", 1, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyActivity.this, CFCACheckInfoActivity.class);
                    startActivity(intent);
                }
            }, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            Intent intent = new Intent(this, CFCAPassedActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public <T> void getCFCAInfoFail(T obj) {
        if (null == obj) return;

        BaseBean baseBean = (BaseBean) obj;
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(this, baseBean.getRespErrorMsg());
        }
    }

    @Override
    public <T> void changePwdFail(T data) {
        if (null == data) return;

        BaseBean baseBean = (BaseBean) data;
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(this, baseBean.getRespErrorMsg());
        }
    }

    @Override
    public <T> void changePwdSuccess(T data) {
        if (null == data) return;
        // Same five-field POST body and WebViewActivity launch as authSuccess, for the trade
        // password reply.
        BankDepositAuth mBankDepositAuth = (BankDepositAuth) data;
        if (!TextUtils.isEmpty(mBankDepositAuth.server) && mBankDepositAuth.params != null) {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                stringBuffer.append("serviceName=" + URLEncoder.encode(mBankDepositAuth.params.serviceName, "utf-8"))
                        .append("&platformNo=" + URLEncoder.encode(mBankDepositAuth.params.platformNo, "utf-8"))
                        .append("&keySerial=" + URLEncoder.encode(mBankDepositAuth.params.keySerial, "utf-8"))
                        .append("&reqData=" + URLEncoder.encode(mBankDepositAuth.params.reqData, "utf-8"))
                        .append("&sign=" + URLEncoder.encode(mBankDepositAuth.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }
            WebViewActivity.LaunchSelf(this, mBankDepositAuth.server.trim(), "", "post", stringBuffer.toString(), false);
        }
    }

    @Override
    public void onClick(View view) {
        // The custody cases run the same gate in order. With no account snapshot they return
        // silently. With open_account "0" they prompt to open the account. When
        // is_import_user_activate is not 1 they show the activation dialog. The activation check
        // therefore only applies to opened accounts.
        switch (view.getId()) {
            case R.id.layout_notification:
                Intent intentPush = new Intent(this, NotificationSwitchActivity.class);
                startActivity(intentPush);
                break;
            case R.id.cfca_signet:
                // Returning here skips the whole switch; it is reached when showData found no
                // account.
                if (mAccountBean == null) return;
                if (TextUtils.equals("0", mAccountBean.open_account)) {
                    mBankDepositPresenter.showOpenAccountDialog(this, 0);
                    return;
                }
                if (mUserBean.is_import_user_activate != 1) {
                    mUserActivePresenter.showActivationDialog(this);
                    return;
                }
                getCFCInfo();

                break;
            // For the custody row, an unopened account starts account-opening authorization
            // directly instead of showing the dialog.
            case R.id.idcrad:
                if (mAccountBean == null) return;
                if (TextUtils.equals("0", mAccountBean.open_account)) {
                    mBankDepositPresenter.openAccountAuth();
                    return;
                }
                if (mUserBean.is_import_user_activate != 1) {
                    mUserActivePresenter.showActivationDialog(this);
                    return;
                }

                // An opened and activated account does nothing here; showData also makes the row
                // unclickable in that state.
                break;
            case R.id.cunguan_bank_no:
                if (mAccountBean == null) return;
                if (TextUtils.equals("0", mAccountBean.open_account)) {
                    mBankDepositPresenter.showOpenAccountDialog(this, 0);
                    return;
                }

                if (mUserBean.is_import_user_activate != 1) {
                    mUserActivePresenter.showActivationDialog(this);
                    return;
                }

                // A null or empty card number submits "bind", and any stored number submits
                // "un_bind". mUserBean.bank must be non-null here.
                if (mUserBean.bank.bank_card_no == null || mUserBean.bank.bank_card_no.equals("")) {
                    //加绑卡
                    mBankDepositChangePresenter.submitDepositChange("bind");
                } else {
                    //换绑
                    mBankDepositChangePresenter.submitDepositChange("un_bind");
                }
                break;
            case R.id.cunguan_bank_phone:
                if (mAccountBean == null) return;
                if (TextUtils.equals("0", mAccountBean.open_account)) {
                    mBankDepositPresenter.showOpenAccountDialog(this, 0);
                    return;
                }

                if (mUserBean.is_import_user_activate != 1) {
                    mUserActivePresenter.showActivationDialog(this);
                    return;
                }

                //修改手机号
                mBankDepositChangePresenter.loadDepositInfo();
                break;
            case R.id.cunguan_modify_pwd:
                if (mAccountBean == null) return;
                if (TextUtils.equals("0", mAccountBean.open_account)) {
                    mBankDepositPresenter.showOpenAccountDialog(this, 0);
                    return;
                }

                if (mUserBean.is_import_user_activate != 1) {
                    mUserActivePresenter.showActivationDialog(this);
                    return;
                }

                // Called for the trade password row; its reply arrives through this activity's
                // view callbacks.
                mBankDepositChangePresenter.loadDepositLimit();
                break;
            case R.id.cunguan_noPaswd:
                if (mAccountBean == null) return;
                if (TextUtils.equals("0", mAccountBean.open_account)) {
                    mBankDepositPresenter.showOpenAccountDialog(this, 0);
                    return;
                }


                if (mUserBean.is_import_user_activate != 1) {
                    mUserActivePresenter.showActivationDialog(this);
                    return;
                }

                //打开免密缴费服务
                mBankDepositPresenter.openNoPwdAuth();
                break;
            case R.id.gesture_pwd:
                GestureSwitchActivity.LaunchSelf(this);
                break;
            case R.id.login_pwd:
                ModifyLoginPwdActivity.LaunchSelf(this);
                break;
            case R.id.common_problem:
                // The FAQ page address is the H5 host followed by "/about/faq", with the common
                // problem string as the title.
                WebViewActivity.LaunchSelf(this, new StringBuffer().append(ApiUrls.getH5Host()).append("/about/faq").toString()
                        , getString(R.string.common_problem));
                break;
            case R.id.feedback:

                JSONObject jsonObject = new JSONObject();
                try {
                    // "time" is the current millis as text followed directly by user_id, or by
                    // "000000" when there is no user or id. Example: millis 12345 and user_id "42"
                    // give "1234542".
                    if ((IxteFenApplication.getInstance().getUserBean() != null)
                            && (!TextUtils.isEmpty(IxteFenApplication.getInstance().getUserBean().user_id))) {
                        jsonObject.put("time", System.currentTimeMillis() + "" + IxteFenApplication.getInstance().getUserBean().user_id);
                    } else {
                        jsonObject.put("time", System.currentTimeMillis() + "" + "000000");
                    }
                } catch (JSONException e) {
                    // A JSONException is only logged, and the extension info is still set with
                    // whatever the object holds.
                    e.printStackTrace();
                }
                FeedbackAPI.setAppExtInfo(jsonObject);
                //开启反馈页
                FeedbackAPI.openFeedbackActivity();

                break;
            case R.id.customer_services:
                CommonUtil.showToast(this, getString(R.string.service_time));
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call. A toast with the service hours is shown first.
                Uri telUri = Uri.parse("tel:" + getString(R.string.customer_service));
                Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
                startActivity(intent);
                break;
            case R.id.about:
                // The first about tap while the badge is showing hides it and sets the payment
                // password flag, so intiBadge will not show it again while that flag stays true.
                // AboutActivity opens either way.
                if(!IxteFenApplication.getInstance().isPaymentPasswordSet() && mBadge.isShown()){
                    mBadge.toggle();
                    IxteFenApplication.getInstance().setPaymentPasswordSet(true);
                }
                AboutActivity.LaunchSelf(this);
                break;
            case R.id.btn_logout:
                // Confirming calls the application's logout and finishes this screen; the other
                // button does nothing.
                DialogUtils.showConfirmDialog(this, null, "您确定退出当前账户？", "确定",
                        null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((IxteFenApplication) IxteFenApplication.getAppContext()).logout();
                                finish();
                            }
                        }, null, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                break;
        }
    }

    @Override
    public <T> void bankDepositRechargeSuccess(T data) {

    }

    @Override
    public <T> void bankDepositRechargeFail(T data) {

    }

    @Override
    public <T> void userActiveSuccess(T data) {
        // Same server check and five-field POST body as authSuccess, opened after the activation
        // reply.
        if (null == data) return;
        BankDepositAuth mBankDepositAuth = (BankDepositAuth) data;
        if (!TextUtils.isEmpty(mBankDepositAuth.server) && mBankDepositAuth.params != null) {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                stringBuffer.append("serviceName=" + URLEncoder.encode(mBankDepositAuth.params.serviceName, "utf-8"))
                        .append("&platformNo=" + URLEncoder.encode(mBankDepositAuth.params.platformNo, "utf-8"))
                        .append("&keySerial=" + URLEncoder.encode(mBankDepositAuth.params.keySerial, "utf-8"))
                        .append("&reqData=" + URLEncoder.encode(mBankDepositAuth.params.reqData, "utf-8"))
                        .append("&sign=" + URLEncoder.encode(mBankDepositAuth.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }
            WebViewActivity.LaunchSelf(this, mBankDepositAuth.server.trim(), "", "post", stringBuffer.toString(), false);
        }
    }

    @Override
    public <T> void userActiveFail(T data) {
        // Same pattern as the other fail callbacks: null is ignored, and a non-empty error message
        // is toasted.
        if (null == data) return;
        BaseBean baseBean = (BaseBean) data;
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(this, baseBean.getRespErrorMsg());
        }

    }
}
