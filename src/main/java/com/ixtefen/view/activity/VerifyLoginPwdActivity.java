/*
 * Sends the typed login password to PasswordAuthModel and acts on the answer as this activity's
 * own PresenterCallback. initViews reads the mode from the launch intent and routes clicks on the
 * back and confirm buttons to onClick. The server's answer comes back through onSuccess, which
 * branches on the mode, or through onFail.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.model.PasswordAuthModel;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ActivityStack;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.GestureUtils;

/**
 * 验证登录密码：忘记手势密码（0）、关闭手势密码（1）、修改手势密码（2）前先输入登录密码。
 * 验证通过后，0 和 2 去重新设置手势密码，1 直接返回 RESULT_OK；由 startActivityForResult(…, 100) 打开。
 */
public class VerifyLoginPwdActivity extends BaseActivity implements PresenterCallback {

    public static final int MODE_FORGET_GESTURE = 0;
    public static final int MODE_CLOSE_GESTURE = 1;
    public static final int MODE_MODIFY_GESTURE = 2;

    private EditText mPassword;
    private int mMode;

    public static void LaunchSelf(Activity activity, int mode) {
        Intent intent = new Intent(activity, VerifyLoginPwdActivity.class);
        intent.putExtra("mode", mode);
        // The caller receives the result under request code 100 and must match on that code in
        // onActivityResult.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_verify_login_pwd_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        // An intent without the extra falls back to MODE_FORGET_GESTURE, the only path that clears
        // the stored gesture.
        mMode = getIntent().getIntExtra("mode", MODE_FORGET_GESTURE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.verify_login_pwd);
        findViewById(R.id.tv_back).setOnClickListener(this);
        mPassword = (EditText) findViewById(R.id.et_login_pwd);
        findViewById(R.id.login_button).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; only login_button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.login_button) {
            String password = mPassword.getText().toString();
            // An empty password is rejected locally with a toast, and no request is sent.
            if (CommonUtil.isEmpty(password)) {
                CommonUtil.showToast(this, R.string.pwd_not_null);
                return;
            }
            // The check uses the application's getToken2 value; the answer arrives in onSuccess or
            // onFail below.
            new PasswordAuthModel().authPassword(this, IxteFenApplication.getInstance().getToken2(), password, this);
        }
    }

    @Override
    public <T> void onSuccess(T t) {
        if (mMode == MODE_FORGET_GESTURE) {
            // Only forget mode clears the gesture, finishes every GestureVerifyActivity held by
            // ActivityStack, and then calls ActivityStack.unlock.
            GestureUtils.clearGesturePassword(this);
            // the lock screen that sent here is done: its screens are no longer covered
            for (Activity activity : ActivityStack.getActivities()) {
                if (activity instanceof GestureVerifyActivity) {
                    activity.finish();
                }
            }
            ActivityStack.unlock();
        }
        // Forget and modify modes both open GestureEditActivity, with true passed only for modify;
        // close mode skips straight to the result.
        if (mMode != MODE_CLOSE_GESTURE) {
            GestureEditActivity.LaunchSelf(this, mMode == MODE_MODIFY_GESTURE);
        }
        // RESULT_OK is set in all three modes, including those that have just started
        // GestureEditActivity.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public <T> void onFail(T t) {
        // The payload is cast to BaseBean; if it is null or has an empty message, nothing is
        // shown.
        BaseBean bean = (BaseBean) t;
        if (bean != null && !CommonUtil.isEmpty(bean.getRespErrorMsg())) {
            CommonUtil.showToast(this, bean.getRespErrorMsg());
        }
    }
}
