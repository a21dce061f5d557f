/*
 * First step of resetting a forgotten login password: the user types a phone number, and Next
 * becomes usable once the number without spaces is longer than 10 characters. Clicking Next checks
 * the number is non-empty and passes CommonUtil.isPhoneNumber, then asks ForgetPasswordPresenter
 * to request a reset. The presenter reports back through success, whose bean carries an SMS
 * session id; with a non-empty id the screen opens SMSVerifyActivity with the phone, the id and
 * the mode value 2. A matching activity result closes this screen.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ForgetPasswordBean;
import com.ixtefen.presenter.ForgetPasswordPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IForgetPasswordView;

/**
 * Description： 忘记登录密码第一步
 */
public class ForgetLoginPasswordActivity extends BaseActivity implements View.OnClickListener, IForgetPasswordView {
    private static final String mClassName = "ForgetLoginPasswordActivity";
    private Context mContext;
    private WalletTitleView mTitleView;
    private Button mNextStep;
    ImageView mIvClose;
    EditText etPhone;
    private ForgetPasswordPresenter mForgetLoginPresenter;
    String mPhone;
    /**
     * SMS session id returned by the reset request and forwarded to the verification screen.
     */
    private String mSessionid;

    public static void LaunchSelf(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, ForgetLoginPasswordActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_forget_login_password_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTitleView = (WalletTitleView) findViewById(R.id.title);
        mNextStep = (Button) findViewById(R.id.btn_next);
        etPhone = (EditText) findViewById(R.id.et_mobile);
        mIvClose = (ImageView) findViewById(R.id.iv_clear);
        mTitleView.setTitle("");
        mTitleView.setLeftClickListener(new WalletTitleView.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        mNextStep.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped before counting, so "123 4567 8901" counts as 11 characters
                // and enables Next, while 10 or fewer keep it disabled.
                String mobile = getData(etPhone);
                if (mobile.length() > 10) {
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }

                // The clear icon tracks whether any non-space text is present.
                if (!CommonUtil.isNull(mobile)) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = getData(etPhone);
                // Only non-empty input overwrites mPhone, so clearing the field leaves the last
                // typed number here until Next reads the field again.
                if (!CommonUtil.isNull(mobile)) {
                    mPhone = mobile;
                }
            }
        });

        // The clear icon is shown only while the field has focus and contains text; losing focus
        // always hides it.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    if (!CommonUtil.isNull(etPhone.getText().toString()))
                        mIvClose.setVisibility(View.VISIBLE);
                    else
                        mIvClose.setVisibility(View.GONE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });

        // Next starts disabled until the watcher sees a long enough number.
        setNextBtnState(false);
    }

    @Override
    public void initPresenter() {
        mForgetLoginPresenter = new ForgetPasswordPresenter(this, this);
    }

    @Override
    public void initData() {

    }

    /**
     * 设置跳转按钮状态
     *
     * @param enable
     */
    final void setNextBtnState(boolean enable) {
        // Returns silently if the button has not been bound yet, so calls before initViews do
        // nothing.
        if (mNextStep == null) {
            return;
        }
        mNextStep.setEnabled(enable);
        // Both flags are set so a disabled button also ignores clicks.
        mNextStep.setClickable(enable);
    }

    public String getData(EditText txt) {
        String s = txt.getText().toString();
        s = s.replaceAll(" ", "");
        return s;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // Next reads the raw field text, spaces included, so that exact string is
                // validated and sent rather than the stripped value from getData.
                mPhone = etPhone.getText().toString();
                if (TextUtils.isEmpty(mPhone)) {
                    CommonUtil.showToast(this, getString(R.string.phone_num_not_null));
                    return;
                } else if (!CommonUtil.isPhoneNumber(mPhone)) {
                    CommonUtil.showToast(this, getString(R.string.phone_num_input_wrong));
                    return;
                }
                // Relies on initPresenter having created the presenter with this activity as its
                // view; the reply arrives through success or fail.
                mForgetLoginPresenter.requestReset(mPhone);
                break;
            case R.id.iv_clear:
                // Clearing the text triggers the watcher, which hides the icon and disables Next.
                etPhone.setText("");
                break;
        }
    }

    @Override
    public void success(ForgetPasswordBean pBean) {
        // A missing bean or an empty session id ends here without feedback to the user.
        if (pBean == null || CommonUtil.isNull(pBean.getSms_sessionid())) {
            return;
        } else {
            mSessionid = pBean.getSms_sessionid();
            if (CommonUtil.isNull(mSessionid)) {
                return;
            } else {
                // The phone sent is the one stored at the last Next click or typed afterwards.
                SMSVerifyActivity.LaunchSelf(this, mPhone, mSessionid, 2);
            }
        }
    }

    @Override
    public void fail(BaseBean pFailBean) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK closes this screen; any other result leaves the
        // user on it.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
