/*
 * Shows a screen with card number and bank phone fields and a next-step button, and the base
 * activity's hooks supply its layout, bind the views and build a presenter. Pressing next opens
 * the SMS verification screen and closes this one. The title's back arrow and the hardware back
 * key both go through onBack, which logs and finishes.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ForgetPasswordBean;
import com.ixtefen.presenter.ForgetPasswordPresenter;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IForgetPasswordView;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    Button mNextStep;
    EditText mCardNumber;
    EditText mBankPhone;

    WalletTitleView mTitleView;
    ForgetPasswordPresenter mForgetLoginPresenter;
    Context mContext;

    @Override
    public int setLayoutById() {
        // Keeps the activity as its own Context; onClick later uses mContext as the source of the
        // SMS verification intent.
        mContext = this;
        return R.layout.activity_add_bankcard_layout;
    }

    @Override
    public void initViews() {
        mTitleView = (WalletTitleView) findViewById(R.id.title);
        mTitleView.setTitle("修改登录密码");
        mTitleView.setLeftClickListener(new View.OnClickListener() {

            // The title's back arrow leaves this screen the same way as the hardware back key.
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        mNextStep = (Button) findViewById(R.id.mNextStep);
        mNextStep.setOnClickListener(this);
        mCardNumber = (EditText) findViewById(R.id.card_number_et);
        mBankPhone = (EditText) findViewById(R.id.bank_phone);

    }

    @Override
    public void initPresenter() {
        mForgetLoginPresenter = new ForgetPasswordPresenter(this, new IForgetPasswordView() {
            @Override
            public void success(ForgetPasswordBean bean) {

            }

            @Override
            public void fail(BaseBean bean) {

            }
        });


    }

    public void finishActivity() {
        AddBankCardActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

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
        // The base class sees each click first, then the view id picks the action; only the
        // next-step button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mNextStep:
                Intent smsCode = new Intent(mContext, SMSVerifyActivity.class);
                startActivity(smsCode);
                // Finishing after starting the SMS screen drops this screen from the back stack,
                // so backing out of that screen does not return here.
                finish();


                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            // Returning true consumes the back key so super.onKeyDown never handles it as well;
            // any other key falls through to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBack() {
        LogUtil.log("onBack:" + this);
        finish();
    }
}
