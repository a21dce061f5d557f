/*
 * Shows a trade password entry screen whose field takes input only from an in-app keyboard window
 * rather than the system keyboard. initViews binds that keyboard to the field and opens it when
 * the field is tapped, and both the title's left button and onBack end the activity.
 */
package com.ixtefen.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.view.customviews.MyKeyboardWindow;
import com.ixtefen.view.customviews.SixPasswdFullScreenEditText;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.OnPasswdInputListener;

public class TradePasswordActivity extends BaseActivity implements View.OnClickListener {

    WalletTitleView mTitleView;
    TextView mTextTips;
    SixPasswdFullScreenEditText mPayEditSix;
    MyKeyboardWindow mKeyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_trade_password_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {

        mTitleView = (WalletTitleView) findViewById(R.id.title);
        mTitleView.setTitle("交易密码");
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        mTextTips = (TextView) findViewById(R.id.mTextTips);
        mPayEditSix = (SixPasswdFullScreenEditText) findViewById(R.id.mPayEditSix);
        // TYPE_NULL keeps the system soft keyboard from opening, so input arrives only through
        // mKeyboard.
        mPayEditSix.setInputType(InputType.TYPE_NULL);
        mPayEditSix.setOnPasswdInputListener(new OnPasswdInputListener() {
            @Override
            public void onTextChange() {
                mPayEditSix.getInputText().length();
            }
        });
        mKeyboard = (MyKeyboardWindow) findViewById(R.id.custom_keyboard);
        // The keyboard writes into this field, so it must be bound before showKeyboard can enter
        // anything.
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {


        }
    }

    /**
     * Runs the base back handling first, then closes this screen.
     */
    @Override
    public void onBack() {
        super.onBack();
        finish();
    }
}
