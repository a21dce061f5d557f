/*
 * Shows a password check screen where a custom keyboard window fills the password field; tapping
 * the field opens that keyboard, and onBack closes the screen after the base back handling. The
 * data, presenter and click hooks hold no logic.
 */
package com.ixtefen.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.briletro.cqlp2p.R;
import com.ixtefen.view.customviews.MyKeyboardWindow;
import com.ixtefen.view.customviews.SixPasswdFullScreenEditText;
import com.ixtefen.view.interfaces.OnPasswdInputListener;

public class ValidatePasswordActivity extends BaseActivity implements View.OnClickListener {

    SixPasswdFullScreenEditText mPayEditSix;
    MyKeyboardWindow mKeyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_validate_password_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mPayEditSix = (SixPasswdFullScreenEditText) findViewById(R.id.mPassword);
        // TYPE_NULL stops the system soft keyboard from appearing, leaving mKeyboard as the only
        // input path.
        mPayEditSix.setInputType(InputType.TYPE_NULL);
        mPayEditSix.setOnPasswdInputListener(new OnPasswdInputListener() {
            @Override
            public void onTextChange() {
                mPayEditSix.getInputText().length();
            }
        });
        mKeyboard = (MyKeyboardWindow) findViewById(R.id.custom_keyboard);
        // Binding must come before showKeyboard so key presses land in mPayEditSix.
        mKeyboard.setInputEditText(mPayEditSix);
        mPayEditSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyboard.showKeyboard();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    public void onBack() {
        super.onBack();
        finish();
    }
}
