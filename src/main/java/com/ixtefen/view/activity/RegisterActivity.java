/*
 * First step of registration: the user enters a phone number and an optional invitation code, and
 * next sends them to RegisterPresenter. Package-visible fields are shared with the phone and
 * invitation watchers, the focus listeners and LoginRedirectListener. These handle the button
 * state, the clear icons, the invite code lookup and the login redirect. On success showData opens
 * SMS verification; on failure showFailed offers login for status 42002 or toasts the message. An
 * isFromLoad extra hides the invite and load sections and sends loadFlag "1".
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.InviteCodeBean;
import com.ixtefen.bean.RegisterBean;
import com.ixtefen.presenter.InviteCodePresenter;
import com.ixtefen.presenter.RegisterPresenter;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.DialogUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.RedHotUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IInviteCodeView;
import com.ixtefen.view.interfaces.IRegisterView;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, IInviteCodeView,IRegisterView{
    private static final String mClassName = "RegisterActivity";
    EditText etPhone;
    EditText etInvitation_code;
    ImageView mIvCloseName;
    ImageView mIvCloseInvitation;

    /**
     * Used by PhoneTextWatcher to fetch an invite code; its results come back through
     * InviteCodeSuccess and InviteCodeFail.
     */
    InviteCodePresenter inviteCodePresenter;
    private RegisterPresenter registePresenter;//表现层
    private String mPhone;
    /**
     * Phone field focus, written by PhoneFocusListener and read by InvitationTextWatcher.
     */
    boolean mHaveFocus;
    /**
     * True when this screen was started from another instance's tv_register_load link.
     */
    boolean isFromLoad;
    LinearLayout register_load_layout;
    RelativeLayout invite_layout;
    TextView tv_register_load;

    /**
     * Example: LaunchSelf(ctx, null) starts without a phone extra, so initData leaves the phone
     * field empty.
     */
    public static void LaunchSelf(Context context, String phone) {
        Intent intent = new Intent();
        if (!CommonUtil.isEmpty(phone)) {
            intent.putExtra("phone", phone);
        }
        intent.setClass(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_registe_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        // Read first so the branch below can hide the invite and load sections.
        isFromLoad = getIntent().getBooleanExtra("isFromLoad", false);
        WalletTitleView top_title = (WalletTitleView) findViewById(R.id.title);
        top_title.setTitle("");
        top_title.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        etPhone = (EditText) this.findViewById(R.id.et_phone_num);
        etInvitation_code = (EditText) this.findViewById(R.id.et_invitation_code);

        mIvCloseName = (ImageView) findViewById(R.id.iv_clear_username);
        mIvCloseInvitation = (ImageView) findViewById(R.id.iv_clear_invitation);

        Button btn_next = (Button) this.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        // Stays disabled until PhoneTextWatcher sees more than ten characters.
        btn_next.setEnabled(false);
        register_load_layout = (LinearLayout) findViewById(R.id.register_load_layout);
        tv_register_load = (TextView) findViewById(R.id.tv_register_load);
        tv_register_load.setOnClickListener(this);
        invite_layout = (RelativeLayout) findViewById(R.id.invite_layout);

        if (isFromLoad) {
            invite_layout.setVisibility(View.GONE);
            register_load_layout.setVisibility(View.GONE);
        }

        // From here on, a setText on the phone field also runs PhoneTextWatcher, so a prefilled
        // number enables next and can trigger an invite lookup just like typed input.
        etPhone.addTextChangedListener(new PhoneTextWatcher(this,btn_next));
        etPhone.setOnFocusChangeListener(new PhoneFocusListener(this));
        etInvitation_code.addTextChangedListener(new InvitationTextWatcher(this));
        // Sets the initial invitation icon, since no watcher callback has fired for the current
        // text.
        if (CommonUtil.isEmpty(etInvitation_code.getText().toString())) {
            mIvCloseInvitation.setVisibility(View.GONE);
        }else{
            mIvCloseInvitation.setVisibility(View.VISIBLE);
        }
        etInvitation_code.setOnFocusChangeListener(new InvitationFocusListener(this));

        TextView tv_protocal = (TextView) this.findViewById(R.id.tv_register_protocal);
        tv_protocal.setOnClickListener(this);

        mIvCloseName.setOnClickListener(this);
        mIvCloseInvitation.setOnClickListener(this);
	}

    @Override
	public void initPresenter() {
		registePresenter = new RegisterPresenter(this, this);
		inviteCodePresenter = new InviteCodePresenter(this, this);
	}

    @Override
    public void initData() {
        final Intent intent = getIntent();
        if (intent != null) {
            // mPhone stays null when there is no intent or no phone extra.
            mPhone = intent.getStringExtra("phone");
        } else {
            LogUtil.log(mClassName + "--intent is null!");
        }

        //初始化编辑框手机号
        if (!CommonUtil.isEmpty(mPhone)) {
            etPhone.setText(mPhone);
            // Puts the cursor after the prefilled number.
            etPhone.setSelection(etPhone.length());
        }
    }

	@Override
	public void showData(RegisterBean registerBean) {
		LogUtil.log("registerBean.getRespErrorMsg():" + registerBean.getRespErrorMsg());
        // Passes the current field text, the SMS session id and mode 1 to SMSVerifyActivity, then
        // calls RedHotUtil.fetchRedHotWithBroadcast.
        SMSVerifyActivity.LaunchSelf(this, etPhone.getText().toString(), registerBean.sms_sessionid,1);
        RedHotUtil redHotUtil = new RedHotUtil();
        redHotUtil.fetchRedHotWithBroadcast(this);
	}

    @Override
    public void showFailed(BaseBean bean) {
        String mMessage = bean.getRespErrorMsg();
        // Status 42002 opens a dialog whose login button runs LoginRedirectListener, but only when
        // the message is non-empty; the status code must not be null here.
        if (bean.getRespStatusCode().equals("42002")) {
            if(!CommonUtil.isEmpty(mMessage)){
                DialogUtils.showDialog(this, mMessage, "您可以直接登录，或使用其他手机号注册", "去登录", null, new LoginRedirectListener(this), null, true, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
        }else if(!bean.getRespStatusCode().equals("-1")){
            // Reached for any status other than 42002 and -1; status -1 shows nothing.
            if(!CommonUtil.isEmpty(mMessage)){
                CommonUtil.showToast(this, mMessage);
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // The number is validated again at click time, even though the button is already
                // gated on length; an invalid number shows a toast and stops.
                String phoneNum = etPhone.getText().toString();
                //手机号合法性检查
                if (!CommonUtil.isPhoneValid(phoneNum)) {
                    CommonUtil.showToast(this, getString(R.string.phone_num_input_wrong));
                    return;
                }
                String invitation_code = etInvitation_code.getText().toString();
                // The presenter gets "0" for a normal registration and "1" when isFromLoad is set.
                String loadFlag = "0";
                if (isFromLoad) {
                    loadFlag = "1";
                }
                registePresenter.register(phoneNum, loadFlag, invitation_code);
                break;
            case R.id.tv_register_load:
                // Opens a new instance of this screen in isFromLoad mode; the current one stays on
                // the back stack.
                startActivity(new Intent(this, RegisterActivity.class).putExtra("isFromLoad", true));
                break;
            case R.id.tv_register_protocal:
                //服务协议
                StringBuffer bufferUrl = new StringBuffer();
                // Builds the agreement URL from the H5 host with a trailing question mark and no
                // parameters.
                bufferUrl.append(ApiUrls.getH5Host()).append("/register/agreement").append("?");
                WebViewActivity.LaunchSelf(this, bufferUrl.toString(), "注册协议");
                break;
            case R.id.iv_clear_username:
                etPhone.setText("");
                break;
            case R.id.iv_clear_invitation:
                etInvitation_code.setText("");
                break;

        }
    }

    /**
     * 输入框数据格式化
     */
    public String getData(EditText editText) {
        // Strips spaces so the watchers' emptiness checks ignore them.
        return editText.getText().toString().replaceAll(" ", "");
    }

    @Override
    public void InviteCodeSuccess(InviteCodeBean bean) {
        if(bean!= null){
            if(!CommonUtil.isEmpty(bean.invite_code)){
                // setText fires InvitationTextWatcher at once, which may show the icon, so
                // INVISIBLE is forced afterwards and the auto-filled code shows no clear icon.
                etInvitation_code.setText(bean.invite_code);
                mIvCloseInvitation.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * On failure the invitation field stays as it was.
     */
    @Override
    public void InviteCodeFail(BaseBean bean) {

    }
}
