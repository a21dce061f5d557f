/*
 * Screen for entering a login password, either as a first-time setup (type 1) or as an update
 * (type 2). It is launched for a result with a session id and a phone number. initViews wires the
 * password field, a show/hide checkbox and a clear icon. Typing keeps mPWD in sync and enables the
 * finish button only once the text, with spaces removed, has 8 or more characters. Pressing finish
 * packs the session, password, phone and type into a NoticeInfo and hands it to
 * SetLoginPasswordPresenter, which reports back through setLoginPasswordSuccess or
 * setLoginPasswordFail. On success the screen refreshes the application's fragments, returns
 * RESULT_OK and, for type 1, also opens GestureEditActivity.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.SetLoginPasswordBean;
import com.ixtefen.model.NoticeInfo;
import com.ixtefen.presenter.SetLoginPasswordPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ISetLoginPasswordView;

public class LoginPwdSetActivity extends BaseActivity implements View.OnClickListener, ISetLoginPasswordView {

    private static final String mClassName = "LoginPwdSetActivity";
    /**
     * 通过这个启动方式，要在onActivityResult里做相应处理！
     *
     * @param activity
     */
    public static void LaunchSelf(Activity activity, String sessionid, String phone, int type) {
        // Request code 100 is the code the caller's onActivityResult receives. The "type" extra
        // selects the tip text and decides whether gesture setup follows a success.
        Intent intent = new Intent();
        intent.setClass(activity, LoginPwdSetActivity.class);
        intent.putExtra("session", sessionid);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 100);
    }

    EditText mLoginPwd;
    /**
     * Holds the last non-blank, space-stripped text of the password field and is not cleared when
     * the field is emptied. The finish button's enabled state is what keeps text shorter than 8
     * characters from being submitted.
     */
    String mPWD;
    private Button mBtnSet;
    private CheckBox mLook;
    private WalletTitleView mTitleView;
    private SetLoginPasswordPresenter mSetLoginPasswordPresenter;
    private String mSessionid;
    private String mPhone;
    private int mType;//1:首次设置登录密码，2:更新登录密码
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViews() {
        mTitleView = (WalletTitleView) findViewById(R.id.title);
        mLoginPwd = (EditText) findViewById(R.id.et_login_pwd);
        mBtnSet = (Button) findViewById(R.id.btn_finish);
        mLook = (CheckBox) findViewById(R.id.cb_eye);
        mTitleView.setTitle(getString(R.string.set_login_tips));
        TextView view = (TextView) findViewById(R.id.tv_pwd_type_tips);
        // The type is read straight from the intent rather than from mType, so the tip text does
        // not depend on initData. Any type other than 1 or 2 leaves the layout's default text in
        // place.
        if (getIntent().getIntExtra("type", 1) == 1) {
            view.setText(getString(R.string.set_login_tips));
        } else if (getIntent().getIntExtra("type", 1) == 2) {
            view.setText(getString(R.string.new_password));
        }

        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mLook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When unchecked the password shows as plain text, and when checked it is masked.
                // The cursor is then moved back to the end of the text.
                if (!isChecked) {
                    mLoginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                mLoginPwd.setSelection(mLoginPwd.length());
            }
        });
        // The field starts masked no matter what state the checkbox is in.
        mLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = getData(mLoginPwd);
                if (pwd.length() > 0) {
                    findViewById(R.id.ImageV_clean_pswd).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ImageV_clean_pswd).setVisibility(View.GONE);
                }
                // Length counts characters after spaces are stripped. For example, "abc 1234"
                // gives 7 and keeps the button disabled, while "abcd1234" gives 8 and enables it.
                if (pwd.length() >= 8) {
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = getData(mLoginPwd);
                if (!CommonUtil.isBlank(pwd)) {
                    mPWD = pwd;
                }
            }
        });
        // The button starts disabled until the watcher sees 8 characters.
        setNextBtnState(false);
        mBtnSet.setOnClickListener(this);
        findViewById(R.id.ImageV_clean_pswd).setOnClickListener(this);
    }

    @Override
    public int setLayoutById() {
        mContext = this;
        return R.layout.activity_set_login_pwd_layout;
    }

    @Override
    public void initPresenter() {
        mSetLoginPasswordPresenter = new SetLoginPasswordPresenter(this, this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSessionid = intent.getStringExtra("session");
            mPhone = intent.getStringExtra("phone");
            mType = intent.getIntExtra("type", 1);
        } else {
            LogUtil.log(mClassName + "--intent is null!");
        }
    }

    @Override
    public void setLoginPasswordSuccess(SetLoginPasswordBean bean) {
        // A null bean does nothing and leaves the screen open.
        if (null != bean) {
            IxteFenApplication.getInstance().refreshFragments();
            CommonUtil.showToast(LoginPwdSetActivity.this, getString(R.string.setting_login_password_success));
            // Only first-time setup (type 1) goes on to gesture setup. The gesture activity is
            // started before this screen sets RESULT_OK and finishes.
            if (mType == 1) {
                GestureEditActivity.LaunchSelf(LoginPwdSetActivity.this, false);
            }
            this.setResult(RESULT_OK);
            finish();

        }

    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.ImageV_clean_pswd:
                mLoginPwd.setText("");
                break;
            case R.id.btn_finish:
                // The blank check uses mPWD, not the live field text.
                if (TextUtils.isEmpty(mPWD)) {
                    CommonUtil.showToast(LoginPwdSetActivity.this, getString(R.string.pwd_not_null));
                } else {
                    NoticeInfo noticeInfo = new NoticeInfo();
                    // NoticeInfo carries the request: title holds the session id, url the
                    // password, content the phone, and type the mode read again from the intent.
                    noticeInfo.setTitle(mSessionid);
                    noticeInfo.setUrl(mPWD);
                    noticeInfo.setContent(mPhone);
                    noticeInfo.setType(getIntent().getIntExtra("type", 1));//1:首次设置登录密码，2:更新登录密码
                    mSetLoginPasswordPresenter.setLoginPassword(noticeInfo);
                }
                break;
        }
    }

    /**
     * 设置完成按钮是否可点击状态
     *
     * @param state
     */
    final void setNextBtnState(boolean state) {
        // Returns quietly if this is called before initViews has assigned the button.
        if (mBtnSet == null)
            return;
        mBtnSet.setEnabled(state);
        mBtnSet.setClickable(state);
    }

    @Override
    public void setLoginPasswordFail(BaseBean bean) {

    }

    public String getData(EditText editText) {
        // Removes every space character so that both the length checks and the submitted password
        // ignore spaces; other whitespace is kept.
        return editText.getText().toString().replaceAll(" ", "");
    }
}
