/*
 * Checks the typed phone and password locally, then passes them to LoginPresenter, which answers
 * through loginSuccess or loginFail. Each static launcher builds the same intent and differs only
 * in the boolean extra. That extra, read back in loginSuccess, decides whether MainActivity is
 * opened before this screen closes. The register and forgot-password links open their own screens,
 * and register is given the phone typed so far.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LoginBean;
import com.ixtefen.bean.LoginUrlParameBean;
import com.ixtefen.presenter.LoginPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.interfaces.ILoginView;

/**
 * 登录：手机号和登录密码。登录成功后回到首页，从其他页面要求登录时（LaunchSelfNotMainact）只关闭本页。
 */
public class LoginActivity extends BaseActivity implements ILoginView {

    /**
     * When the extra is missing it reads as false, so an intent without it behaves like LaunchSelf
     * and goes to MainActivity after login.
     */
    private static final String EXTRA_NOT_MAIN = "notMainAct";

    private EditText mPhone;
    private EditText mPassword;
    private LoginPresenter mPresenter;

    public static void LaunchSelf(Context context) {
        context.startActivity(intent(context, false));
    }

    /** Opens login and closes the screen that asked for it. */
    public static void LaunchSelfWithClose(Activity activity) {
        // Login is started before the caller finishes, so pressing back from login does not return
        // to the closed screen.
        LaunchSelf(activity);
        activity.finish();
    }

    /** Opens login; after logging in the user comes back to the screen that asked for it. */
    public static void LaunchSelfNotMainact(Context context) {
        context.startActivity(intent(context, true));
    }

    private static Intent intent(Context context, boolean notMainAct) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_NOT_MAIN, notMainAct);
        // startActivity from a context that is not an Activity, such as the application context,
        // needs FLAG_ACTIVITY_NEW_TASK. Activity callers skip it and keep their task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_login_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.login_title);
        findViewById(R.id.tv_back).setOnClickListener(this);
        mPhone = (EditText) findViewById(R.id.et_phone_num);
        mPassword = (EditText) findViewById(R.id.et_login_pwd);
        // Prefills the phone saved by PreferenceUtil, so only the password has to be typed.
        mPhone.setText(PreferenceUtil.getUserPhone(this));
        ((Button) findViewById(R.id.login_button)).setOnClickListener(this);
        findViewById(R.id.regist_button).setOnClickListener(this);
        findViewById(R.id.misspassword_text).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, which is how tv_back is handled, since it has
        // no case below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_button:
                login();
                break;
            case R.id.regist_button:
                RegisterActivity.LaunchSelf(this, mPhone.getText().toString().trim());
                break;
            case R.id.misspassword_text:
                ForgetLoginPasswordActivity.LaunchSelf(this);
                break;
        }
    }

    private void login() {
        String phone = mPhone.getText().toString().trim();
        // Unlike the phone, the password is not trimmed, so leading or trailing spaces are sent as
        // part of it.
        String password = mPassword.getText().toString();
        // The checks run in order and the first failure stops the login. For example, an empty
        // phone shows phone_num_not_null even when the password is also empty.
        if (CommonUtil.isEmpty(phone)) {
            CommonUtil.showToast(this, R.string.phone_num_not_null);
        } else if (!CommonUtil.isPhoneNumber(phone)) {
            CommonUtil.showToast(this, R.string.phone_num_input_wrong);
        } else if (CommonUtil.isEmpty(password)) {
            CommonUtil.showToast(this, R.string.pwd_not_null);
        } else {
            LoginUrlParameBean bean = new LoginUrlParameBean();
            bean.setPhone(phone);
            bean.setPassword(password);
            mPresenter.login(bean);
        }
    }

    @Override
    public void loginSuccess(LoginBean bean) {
        // Only a launch through LaunchSelfNotMainact skips MainActivity; either way this screen
        // then finishes.
        if (!getIntent().getBooleanExtra(EXTRA_NOT_MAIN, false)) {
            MainActivity.LaunchSelf(this);
        }
        finish();
    }

    @Override
    public void loginFail(BaseBean bean) {
        // A failure with no message shows nothing.
        if (!CommonUtil.isEmpty(bean.getRespErrorMsg())) {
            CommonUtil.showToast(this, bean.getRespErrorMsg());
        }
    }
}
