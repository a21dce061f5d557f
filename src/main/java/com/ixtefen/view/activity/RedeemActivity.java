/*
 * Shows the redeemable balance passed in the intent extra "integrate_huoqi_money", lets the user
 * type an amount, and sends it to CurrentRedeemPresenter when the action button is tapped. The
 * extra is read twice: once in initData for the balance and display, and once in onClick for the
 * redeem-all shortcut. initPresenter passes mCtx, which is assigned in initViews, so initViews
 * must run before initPresenter.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.presenter.CurrentRedeemPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IRedeemView;

public class RedeemActivity extends BaseActivity implements View.OnClickListener, IRedeemView {
    private Context mCtx;
    private WalletTitleView mTitle;
    private TextView mTextV_total_amount;
    EditText mEditT_amount;
    Button mBtn_action;
    CurrentRedeemPresenter mPresenter;// 表现层
    private String tag = "RedeemActivity";
    /**
     * Parsed balance used as the upper limit in getRedeemAmount. It stays 0 when the extra is
     * missing, so any positive input then counts as too large.
     */
    double mIntegrate_huoqi_money;
    TextView mTextV_redeem_all;
    ImageView mIvClose;

    @Override
    public int setLayoutById() {
        return R.layout.activity_redeem;
    }
    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mCtx = this;
        this.mTitle = (WalletTitleView) findViewById(R.id.title);
        mTextV_total_amount = (TextView) findViewById(R.id.TextV_total_amount);
        mEditT_amount = (EditText) findViewById(R.id.EditT_amount);
        mBtn_action = (Button) findViewById(R.id.Btn_action);
        mIvClose = (ImageView) findViewById(R.id.iv_clear);

        mBtn_action.setEnabled(false);

        mTitle.setTitle(R.string.title_activity_redeem);
        mBtn_action.setOnClickListener(this);

        mTextV_redeem_all = (TextView) findViewById(R.id.TextV_redeem_all);

        mTextV_redeem_all.setOnClickListener(this);
        mTitle.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RedeemActivity.this.finish();
            }
        });

        mEditT_amount.addTextChangedListener(new AmountTextWatcher(this));
        mEditT_amount.setOnFocusChangeListener(new AmountFocusListener(this));
        mIvClose.setOnClickListener(this);

    }

    @Override
    public void initPresenter() {
        // mCtx is null here unless initViews has already run.
        mPresenter = new CurrentRedeemPresenter(mCtx, this);
    }

    @Override
    public void initData() {
        String integrate_huoqi_money = this.getIntent().getStringExtra("integrate_huoqi_money");
        if(!CommonUtil.isEmpty(integrate_huoqi_money)){
            mIntegrate_huoqi_money = Double.parseDouble(integrate_huoqi_money);
            // The label shows the formatted amount with a yuan suffix, while the field itself
            // keeps raw numbers.
            mTextV_total_amount.setText(CommonUtil.formatAmount(integrate_huoqi_money)+"元");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_action:
                mPresenter.redeem(getRedeemAmount());
                break;
            case R.id.TextV_redeem_all:
                // Uses the raw extra rather than the formatted label text so the value parses back
                // cleanly. For example, a balance of "1000.5" fills the field with "1000.5", which
                // equals the limit and so passes.
                mEditT_amount.setText(this.getIntent().getStringExtra("integrate_huoqi_money"));
                break;
            case R.id.iv_clear:
                mEditT_amount.setText("");
                break;
        }
    }

    @Override
    public void showInvalidAmount() {
        CommonUtil.showToast(mCtx, "请输入正确的赎回金额");
    }

    @Override
    public double getRedeemAmount() {
        // Returns 0 for empty text or an amount above the balance. With a balance of 500, input
        // "600" gives 0 and "500" gives 500.
        if (TextUtils.isEmpty(mEditT_amount.getText().toString())
                || Double.parseDouble(mEditT_amount.getText().toString()) > mIntegrate_huoqi_money) {
            return 0;
        } else {
            return Double.parseDouble(mEditT_amount.getText().toString());
        }
    }


    public String getData(EditText editText) {
        // Strips every space, so "1 000" becomes "1000".
        return editText.getText().toString().replaceAll(" ", "");
    }
}
