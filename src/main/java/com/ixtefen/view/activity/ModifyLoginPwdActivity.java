/*
 * Screen for changing the login password, taking the old password and a new one. Each of the two
 * fields has its own show/hide checkbox, a clear icon and a text watcher. Both watchers re-read
 * both fields, so the finish button is enabled only while each field holds at least 5 characters
 * after spaces are stripped. Pressing finish sends the application token, the old password, the
 * new password and the login password stored in preferences to ModifyLoginPasswordPresenter, along
 * with a callback created for that press. Success shows a toast and closes the screen; failure
 * shows the bean's error message and leaves the screen open.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ModifyLoginPasswordBean;
import com.ixtefen.presenter.ModifyLoginPasswordPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IModifyLoginPasswordView;

/**
 * desc   : 修改登录密码
 */

public class ModifyLoginPwdActivity extends BaseActivity implements View.OnClickListener{

    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyLoginPwdActivity.class);
        context.startActivity(intent);
    }

    EditText oldLoginPwd;//原密码
    EditText newLoginPwd;//新登录密码
    /**
     * Shared by both watchers, this holds the latest space-stripped new password. onClick reads
     * the field again into a local variable of the same name instead of using it.
     */
    String pwd;

    private ModifyLoginPasswordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_modify_login_password_layout;
    }

    @Override
    public void initViews() {

        WalletTitleView titleView = (WalletTitleView) findViewById(R.id.title);
        titleView.setTitle(getString(R.string.modify_login_pwd));
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        oldLoginPwd = (EditText) findViewById(R.id.et_old_login_pwd);
        newLoginPwd = (EditText) findViewById(R.id.et_new_login_pwd);
        // Declared final so the anonymous watchers below can enable and disable it. It starts
        // disabled until both fields are long enough.
        final Button completeBtn = (Button) findViewById(R.id.btn_finish);
        completeBtn.setOnClickListener(this);
        completeBtn.setEnabled(false);
        findViewById(R.id.ImageV_clean_old_pswd).setOnClickListener(this);
        findViewById(R.id.ImageV_clean_new_pswd).setOnClickListener(this);

        CheckBox old_eye = (CheckBox) findViewById(R.id.old_cb_eye);
        old_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When unchecked the old password is revealed, and when checked it is masked. The
                // cursor is then put back at the end of the text.
                if (!isChecked) {
                    oldLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    oldLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                oldLoginPwd.setSelection(oldLoginPwd.length());
            }
        });
        oldLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read on every change because the button depends on the pair. For
                // example, old "12345" with new "1234" stays disabled until the new password
                // reaches 5 characters.
                String pwd0 = getData(oldLoginPwd);
                pwd = getData(newLoginPwd);
                if (pwd0.length() > 0) {
                    findViewById(R.id.ImageV_clean_old_pswd).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ImageV_clean_old_pswd).setVisibility(View.GONE);
                }
                if (pwd0.length() >= 5 && pwd.length() >= 5) {
                    completeBtn.setEnabled(true);
                } else {
                    completeBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        oldLoginPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                // Losing focus hides the clear icon even when the field has text. Gaining focus
                // shows the icon only if the field has text.
                if (isFocused && getData(oldLoginPwd).length() > 0) {
                    findViewById(R.id.ImageV_clean_old_pswd).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ImageV_clean_old_pswd).setVisibility(View.GONE);
                }
            }
        });



        CheckBox new_eye = (CheckBox) findViewById(R.id.new_cb_eye);
        new_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    newLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    newLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                newLoginPwd.setSelection(newLoginPwd.length());
            }
        });
        // Mirrors the old-password watcher but toggles the new field's clear icon, and it uses the
        // same 5-and-5 rule to enable the button.
        newLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd0 = getData(oldLoginPwd);
                pwd = getData(newLoginPwd);
                if (pwd.length() > 0) {
                    findViewById(R.id.ImageV_clean_new_pswd).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ImageV_clean_new_pswd).setVisibility(View.GONE);
                }
                if (pwd0.length() >= 5 && pwd.length() >= 5) {
                    completeBtn.setEnabled(true);
                } else {
                    completeBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        newLoginPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                // Same focus rule as for the old field: the icon shows only while the field is
                // focused and not empty.
                if (isFocused && getData(newLoginPwd).length() > 0) {
                    findViewById(R.id.ImageV_clean_new_pswd).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ImageV_clean_new_pswd).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        // The presenter receives only the activity; the result listener is passed in on each
        // modifyPassword call from onClick.
        mPresenter = new ModifyLoginPasswordPresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Clearing a field with setText fires its watcher, which hides that field's icon and
            // disables the button.
            case R.id.ImageV_clean_new_pswd:
                newLoginPwd.setText("");
                break;
            case R.id.ImageV_clean_old_pswd:
                oldLoginPwd.setText("");
                break;
            case R.id.btn_finish:
                String token = IxteFenApplication.getInstance().getToken2();
                String pwd = getData(newLoginPwd);
                // The stored login password defaults to an empty string when nothing is saved
                // under KEY_LOGIN_PWD. It is passed to the presenter as the last argument.
                String login_pwd = (String) PreferenceUtil.getPreference(ModifyLoginPwdActivity.this, PreferenceUtil.KEY_LOGIN_PWD, "");
                // A new anonymous IModifyLoginPasswordView is created on every press, so each
                // request reports to its own callback. The activity itself does not implement that
                // interface.
                mPresenter.modifyPassword(token, getData(oldLoginPwd), pwd, new IModifyLoginPasswordView() {
                    @Override
                    public void setModifyPasswordSuccess(ModifyLoginPasswordBean bean) {
                        CommonUtil.showToast(ModifyLoginPwdActivity.this, R.string.modify_login_pwd_suc);
                        ModifyLoginPwdActivity.this.finish();
                    }
                    @Override
                    public void setModifyPasswordFail(BaseBean bean) {
                        // On failure both fields are left as typed so they can be corrected and
                        // submitted again.
                        CommonUtil.showToast(ModifyLoginPwdActivity.this, bean.getRespErrorMsg());
                    }
                },login_pwd);
                break;
        }
    }

    public String getData(EditText editText) {
        // Strips only space characters; tabs and other whitespace remain and count toward the
        // 5-character minimum.
        String data = editText.getText().toString().replaceAll(" ", "");
        return data;
    }
}
