/*
 * initData reads the card, the balance and the tips from the starting intent. While the user
 * types, the text watcher keeps mMoney, the next button and the clear icon in step with the amount
 * field. Tapping next runs withDrawCash, which parses the amount as a BigDecimal, checks it
 * against the withdrawable amount, and hands the token and amount to WithDrawCashPresenter. The
 * presenter answers through withDrawCashSuccess or withDrawCashFail. On success the wealth screen
 * is refreshed, and then either the bank's form is posted in WebViewActivity or a result toast is
 * shown and RESULT_OK is returned.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.Cash_info;
import com.ixtefen.bean.WithDrawCashBean;
import com.ixtefen.bean.WithDrawCashUrlParameBean;
import com.ixtefen.presenter.WithDrawCashPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.MoneyFormatUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.fragment.WealthFragment;
import com.ixtefen.view.interfaces.WithDrawCashView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

/**
 * 提现页面: started from 我的财富 with the token, the bound card (bank_card_no, bank_name,
 * bank_short_name), the usable balance (available_money), cash_info (可提现金额, 手续费说明) and
 * cash_tip. The amount must be above 0 and at most the withdrawable amount; the request goes to
 * /cash/post, and when the deposit bank has to confirm it, its form opens in WebViewActivity.
 */
public class WithDrawCashActivity extends BaseActivity implements WithDrawCashView {
    /**
     * mContext is assigned in setLayoutById, so it is null until that has run.
     */
    private Context mContext;
    private WalletTitleView mTitle;
    private ImageView mImBankIcon;
    private TextView mTvBankNameAndNum;
    private TextView mTvBalance;
    private TextView mTvTip;
    private EditText mEtMoney;
    private ImageView mIvClear;
    private Button mBtNext;
    private WithDrawCashPresenter mPresenter;

    /**
     * Taken from the intent. When it is empty, withDrawCash falls back to the app's token2.
     */
    private String mToken;
    /**
     * Starts as available_money and is replaced by cash_info.cash_money when that is given. It may
     * contain thousands separators, which availableMoney strips.
     */
    private String mAvailableMoney;// 可提现金额
    /**
     * Stays null until the first edit, and is updated again after each decimal trim.
     */
    private String mMoney;// 输入的提现金额

    @Override
    public int setLayoutById() {
        mContext = this;
        return R.layout.activity_withdraw_cash;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setTitle(getString(R.string.withdraw_cash_title));
        mTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        mImBankIcon = (ImageView) findViewById(R.id.im_recharge_bank_icon);
        mTvBankNameAndNum = (TextView) findViewById(R.id.tv_withdraw_cash_bank_name_and_num);
        mTvBalance = (TextView) findViewById(R.id.tv_withdraw_cash_balance);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mEtMoney = (EditText) findViewById(R.id.et_recharge_money);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mBtNext = (Button) findViewById(R.id.btn_next);
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = s.toString().trim();
                // Whitespace-only text counts as empty, so it disables the button and hides the
                // clear icon.
                mBtNext.setEnabled(!CommonUtil.isEmpty(money));
                mIvClear.setVisibility(CommonUtil.isEmpty(money) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting from s fires this watcher again, so after a trim mMoney ends up holding
                // the shortened text.
                mMoney = s.toString().trim();
                // 最多两位小数; a leading "." is dropped
                String str = s.toString();
                int dotIndex = str.indexOf(".");
                if (dotIndex < 0) {
                    return;
                }
                // Example: "12.345" has its dot at 2 and 3 digits after it, so the character at
                // index 5 is removed, giving "12.34". Pasting "1.23456" removes one digit per
                // pass, and the repeated watcher calls cut it down to "1.23".
                if (str.length() - dotIndex - 1 > 2) {
                    s.delete(dotIndex + 3, dotIndex + 4);
                } else if (dotIndex == 0) {
                    s.delete(0, 1);
                }
            }
        });
        mIvClear.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        // Set by hand because an empty field fires no onTextChanged at start.
        mBtNext.setEnabled(false);
        mIvClear.setVisibility(View.GONE);
    }

    @Override
    public void initPresenter() {
        mPresenter = new WithDrawCashPresenter(mContext, this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mToken = intent.getStringExtra("token");
        String bankCardNo = intent.getStringExtra("bank_card_no");
        String bankName = intent.getStringExtra("bank_name");
        String bankShortName = intent.getStringExtra("bank_short_name");
        mAvailableMoney = intent.getStringExtra("available_money");
        Cash_info cashInfo = (Cash_info) intent.getSerializableExtra("cash_info");
        String cashTip = intent.getStringExtra("cash_tip");
        // The withdrawable amount of 我的财富 wins over the usable balance when the server gave one.
        if (cashInfo != null && !CommonUtil.isEmpty(cashInfo.cash_money)) {
            mAvailableMoney = cashInfo.cash_money;
        }
        LogUtil.log("WithDrawCashActivity--available_money:" + mAvailableMoney);

        int drawableid = CommonUtil.getBankIconResId(mContext, bankShortName);
        // 0 means no icon was found for bankShortName, so the layout's own image stays.
        if (drawableid != 0) {
            mImBankIcon.setImageResource(drawableid);
        }
        // 只显示卡号后四位
        if (!CommonUtil.isEmpty(bankCardNo) && bankCardNo.length() > 4) {
            bankCardNo = bankCardNo.substring(bankCardNo.length() - 4);
        }
        mTvBankNameAndNum.setText(bankName + "(尾号" + bankCardNo + ")");
        // The balance line shows the withdrawable amount after any cash_info override, not
        // necessarily available_money.
        mTvBalance.setText(getString(R.string.withdraw_cash_balance) + MoneyFormatUtil.format(mAvailableMoney) + "元");

        // cash_tip and the fee tip are joined by a newline, in that order. If both are empty, the
        // built-in withdraw_cash_tip is shown instead.
        StringBuilder tip = new StringBuilder();
        if (!CommonUtil.isEmpty(cashTip)) {
            tip.append(cashTip);
        }
        if (cashInfo != null && !CommonUtil.isEmpty(cashInfo.cash_fee_tip)) {
            if (tip.length() > 0) {
                tip.append('\n');
            }
            tip.append(cashInfo.cash_fee_tip);
        }
        mTvTip.setText(tip.length() > 0 ? tip.toString() : getString(R.string.withdraw_cash_tip));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing the text fires the watcher, which disables next and hides this icon.
                mEtMoney.setText("");
                break;
            case R.id.btn_next:
                withDrawCash();
                break;
        }
    }

    /** Checks the amount in order: empty, not above 0, above the withdrawable amount. */
    private void withDrawCash() {
        if (CommonUtil.isEmpty(mMoney)) {
            CommonUtil.showToast(mContext, R.string.withdraw_cash_money_not_null);
            return;
        }
        BigDecimal money;
        try {
            // Text that BigDecimal cannot parse is reported here instead of crashing.
            money = new BigDecimal(mMoney);
        } catch (NumberFormatException e) {
            CommonUtil.showToast(mContext, "请输入正确的提现金额");
            return;
        }
        // signum rejects zero in any form, such as "0.00".
        if (money.signum() <= 0) {
            CommonUtil.showToast(mContext, "提现金额须大于0元");
            return;
        }
        // compareTo ignores scale, so with 100.00 available, "100" passes and "100.01" is refused.
        // When the withdrawable amount is unknown (null), only the above-zero check applies.
        BigDecimal available = availableMoney();
        if (available != null && money.compareTo(available) > 0) {
            CommonUtil.showToast(mContext, "提现金额不能超过可提现金额");
            return;
        }
        WithDrawCashUrlParameBean bean = new WithDrawCashUrlParameBean();
        bean.setToken(TextUtils.isEmpty(mToken) ? IxteFenApplication.getInstance().getToken2() : mToken);
        // toPlainString never uses exponent form and keeps the typed scale, so "12.50" is sent as
        // "12.50".
        bean.setMoney(money.toPlainString());
        mPresenter.withDrawCash(bean);
    }

    /** The withdrawable amount as a number ("1,234.50" is read as 1234.50); null when unknown. */
    private BigDecimal availableMoney() {
        if (CommonUtil.isEmpty(mAvailableMoney)) {
            return null;
        }
        try {
            // Example: "1,234.50" parses as 1234.50. Text that still fails to parse gives null,
            // which skips the upper-limit check.
            return new BigDecimal(mAvailableMoney.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void withDrawCashSuccess(WithDrawCashBean bean) {
        //刷新财富界面
        IxteFenApplication.getInstance().refreshFragment(WealthFragment.class);
        // The bank page is used only when the response has both a server address and params.
        if (!TextUtils.isEmpty(bean.server) && bean.params != null) {
            // The deposit bank confirms the withdrawal on its own page: its form is posted there.
            StringBuffer data = new StringBuffer();
            try {
                // Each field is URL-encoded as UTF-8 and joined as key=value pairs into the form
                // body that WebViewActivity posts. Every Java platform supports UTF-8, so the
                // catch below returns without opening anything only in theory.
                data.append("serviceName=" + URLEncoder.encode(bean.params.serviceName, "utf-8"));
                data.append("&platformNo=" + URLEncoder.encode(bean.params.platformNo, "utf-8"));
                data.append("&keySerial=" + URLEncoder.encode(bean.params.keySerial, "utf-8"));
                data.append("&reqData=" + URLEncoder.encode(bean.params.reqData, "utf-8"));
                data.append("&sign=" + URLEncoder.encode(bean.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }
            WebViewActivity.LaunchSelf(this, bean.server.trim(), "", "post", data.toString(), false);
            // This screen finishes without setting a result, so the caller gets RESULT_OK only
            // from the branch below.
            finish();
            return;
        }
        // Accepted without a bank page: the server's own words, else the generic result text.
        String result = !CommonUtil.isEmpty(bean.cash_tip) ? bean.cash_tip : getString(R.string.withdraw_cash_result_tip);
        CommonUtil.showToast(mContext, result);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void withDrawCashFail(BaseBean bean) {
        // A failure with no message shows nothing, and the amount stays in the field for another
        // try.
        if (!TextUtils.isEmpty(bean.getRespErrorMsg())) {
            CommonUtil.showToast(mContext, bean.getRespErrorMsg());
        }
    }
}
