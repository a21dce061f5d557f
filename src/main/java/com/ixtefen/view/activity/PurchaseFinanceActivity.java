/*
 * Lets the user enter an amount for a wealth-product purchase, either a plain purchase or one
 * against a finance coupon, and hands it to the pay presenter. initData reads the purchase type,
 * coupon id and coupon amount from intent extras, and the rates and tip texts from preferences.
 * refreshView takes the limit and balance from the application's account. A text watcher cleans
 * the typed amount and shows one day's income. showRechargeDialog works out the shortfall and
 * recharges through RechargeUtil; rechargeSuccess then adds the recharge to the local balance and
 * calls purchase again.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.presenter.PurchaseFinanceInfoPresenter;
import com.ixtefen.presenter.PurchaseFinancePayPresenter;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.DialogUtils;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IPurchaseFinanceView;

import java.text.DecimalFormat;

/**
 * 购买理财界面
 */
public class PurchaseFinanceActivity extends BaseActivity implements View.OnClickListener, IPurchaseFinanceView,
        RechargeUtil.RechargeListener {
    //充值请求码
    private static int REQUESTCODE_AUTH = 1;

    //非理财券购买(预约活期宝) 理财券购买(预约户定宝)
    public static int mPurchaseType;
    /**
     * Intent extra keys. The "type" extra selects the purchase type, and the two coupon keys are
     * read only for the coupon type.
     */
    public static String PURCHASE_INTENT_STRING = "type";
    public static String INTENT_COUPON_AMOUNT = "conponAmount";
    public static String INTENT_COUPON_ID = "conponId";
    /**
     * Type 0 is a plain purchase; type 1 is a coupon purchase, where the coupon amount replaces
     * the account's available amount as the limit.
     */
    public static int PURCHASE_TYPE0 = 0;
    public static int PURCHASE_TYPE1 = 1;

    Button mBtn_buy;
    EditText mEditT_amount;
    View mLayout_income;
    TextView mTextV_income;

    Context mCtx;
    ImageView mIvClose;
    /**
     * Shortfall formatted with two decimals. showRechargeDialog sets it, and both the dialog
     * button and rechargeSuccess reuse it, so they always work with the same amount.
     */
    String rechargeMoney;
    /**
     * Annual rate in percent, read from preferences. When it is empty the income row stays hidden
     * and getIncome returns an empty string.
     */
    String mRate;

    //理财券购买相关数据
    private String mMoneyCouponId;
    private String mMoneyCouponAmount;
    /**
     * Purchase limit as a string. showData replaces an empty value with "0.00", so the parseDouble
     * calls in onClick never receive an empty string.
     */
    private String mAmount_availble;
    private AccountBean mAccountBean;
    /**
     * Account balance as a string, normalized by showData in the same way as the limit.
     */
    private String mUse_money;
    private WalletTitleView mTitleView;
    private TextView mTextV_limit;//提额券额度
    /**
     * Extra coupon rate from preferences; getIncome adds it to mRate when it is not empty.
     */
    private String mCoupon_rate;

    PurchaseFinancePayPresenter mResultPresenter;
    private PurchaseFinanceInfoPresenter mPresenter;

    private TextView mTextV_balance;

    @Override
    public int setLayoutById() {
        mCtx = this;
        return R.layout.activity_purchase_finance;
    }

    @Override
    public void initViews() {
        mTitleView = (WalletTitleView) findViewById(R.id.title);

        mTextV_limit = (TextView) findViewById(R.id.TextV_limit);
        mTextV_balance = (TextView) findViewById(R.id.TextV_balance);
        mEditT_amount = (EditText) findViewById(R.id.EditT_purchase_amount);
        mIvClose = (ImageView) findViewById(R.id.iv_clear);
        mBtn_buy = (Button) findViewById(R.id.Btn_buy);
        mLayout_income = findViewById(R.id.layout_income);
        mTextV_income = (TextView) findViewById(R.id.TextV_income);

        mTitleView.setLeftClickListener(this);
        findViewById(R.id.layout_link).setOnClickListener(this);
        findViewById(R.id.TextV_purchase_all).setOnClickListener(this);
        mBtn_buy.setOnClickListener(this);
        mLayout_income.setOnClickListener(this);
        // The button stays disabled until the watcher sees a positive amount.
        mBtn_buy.setEnabled(false);
        mEditT_amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Keeps the cursor at the end after every change, including the setText rewrites
                // done in afterTextChanged.
                mEditT_amount.setSelection(sequence.length());
                // Empty input shows the "purchase all" shortcut and hides the clear icon; any
                // input does the reverse.
                if (CommonUtil.isEmpty(getData(mEditT_amount)))
                {
                    findViewById(R.id.TextV_purchase_all).setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.GONE);
                }
                else{
                    mIvClose.setVisibility(View.VISIBLE);
                    findViewById(R.id.TextV_purchase_all).setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().startsWith(".")) {//不以点开头
                    mEditT_amount.setText("");
                    return;
                }
                // Empty or non-positive input, such as "0" or "0.00", disables buying and hides
                // the income row.
                if (TextUtils.isEmpty(editable.toString().trim()) || !(Double.parseDouble(editable.toString()) > 0)) {
                    mBtn_buy.setEnabled(false);
                    mLayout_income.setVisibility(View.GONE);
                    return;
                }

                String str = editable.toString().trim();
                // Income is shown only when a rate is known.
                mBtn_buy.setEnabled(true);
                if (!TextUtils.isEmpty(mRate)) {
                    mLayout_income.setVisibility(View.VISIBLE);
                }
                //0开通的情况
                if (editable.toString().startsWith("0") && editable.toString().trim().length() > 1 && !editable.toString().contains(".")) {
                    // Strips one leading zero from integer input, e.g. "05" becomes "5". setText
                    // runs this watcher again, so "005" loses one zero on each pass. Input with a
                    // dot, such as "0.5", is kept.
                    double txt_str = Double.parseDouble(str.substring(1));
                    mTextV_income.setText(getIncome(txt_str, mRate));
                    mEditT_amount.setText(str.substring(1));
                    return;
                    //如果输入点的时候 只保留两位小数
                } else if (str.contains(".") && (str.substring(str.indexOf(".")).length() > 3)) {
                    // Truncates to two decimals without rounding: for "12.345" it keeps "12" plus
                    // the first three characters from the dot, giving "12.34".
                    str = str.substring(0, str.indexOf(".")) + str.substring(str.indexOf(".")).substring(0, 3);
                    mTextV_income.setText(getIncome(Double.parseDouble(str), mRate));
                    mEditT_amount.setText(str);
                    return;
                }
                // Usual path: the text is already valid, so only the income is updated.
                mTextV_income.setText(getIncome(Double.parseDouble(editable.toString().trim()), mRate));
            }
        });

        // The clear icon shows only while the field has focus and is not empty.
        mEditT_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !CommonUtil.isEmpty(mEditT_amount.getText().toString())) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });

        mIvClose.setOnClickListener(this);

    }

    @Override
    public void initPresenter() {
        // Both presenters get this activity as their view.
        mResultPresenter = new PurchaseFinancePayPresenter(mCtx, this);
        mPresenter = new PurchaseFinanceInfoPresenter(mCtx, this);
    }

    @Override
    public void initData() {
        mTitleView.setTitle("预约活期宝");

        // mPurchaseType is static, so all instances share it. A missing extra means a plain
        // purchase.
        mPurchaseType = getIntent().getIntExtra(PURCHASE_INTENT_STRING, PURCHASE_TYPE0);
        mRate = (String) PreferenceUtil.get(mCtx, PreferenceUtil.PURCHASE_RATE, "");
        mCoupon_rate = (String) PreferenceUtil.get(mCtx, PreferenceUtil.COUPON_RATE, "");

        //初始化理财券可购买金额
        if (mPurchaseType == PURCHASE_TYPE1){
            // For a coupon purchase the limit is the coupon amount, and the limit label switches
            // to the coupon wording in red.
            mMoneyCouponAmount = getIntent().getStringExtra(INTENT_COUPON_AMOUNT);
            mMoneyCouponId = getIntent().getStringExtra(INTENT_COUPON_ID);
            mAmount_availble = mMoneyCouponAmount;
            ((TextView) findViewById(R.id.TextV_limit_tip)).setText("提额券额度");
            ((TextView) findViewById(R.id.TextV_limit_tip)).setTextColor(Color.parseColor("#ff3747"));
        }

        // Shows what is known now; refreshView calls showData again once the account is read.
        showData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the authorization screen returns OK, recharges with the same rule as
        // showRechargeDialog: buy amount minus balance if that is above 1, otherwise 1. For
        // example, buying 100 with balance 30.5 gives "69.50", and buying 30 with balance 29.8
        // gives "1.00". The result comes back through rechargeSuccess or rechargeFail.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_AUTH) {
            String money = mDf_2.format(getBuyAmount() - Double.parseDouble(mUse_money) > 1 ?
                    (getBuyAmount() - Double.parseDouble(mUse_money)) : 1);
            RechargeUtil.recharge(mCtx, ((IxteFenApplication)getApplication()).getToken2(), money, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads purchase data each time the page returns to the foreground.
        mPresenter.loadPurchaseFinance();
    }

    private boolean needRefresh = true;

    @Override
    protected void onRestart() {
        super.onRestart();
        if (needRefresh) {
            mPresenter.loadPurchaseFinance();
        }
        needRefresh = true;
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * 显示数据, 可购买额度  资金余额
     */
    private void showData() {
        // A value with a dot is formatted and gets "元" added. A value without a dot gets ".00元"
        // appended before formatMoney. An empty value is stored back as "0.00", so later parse
        // calls get a number string.
        if (!TextUtils.isEmpty(mAmount_availble) && mAmount_availble.contains(".")) {
            mTextV_limit.setText(CommonUtil.formatMoney(mAmount_availble) + "元");
        } else {
            if (TextUtils.isEmpty(mAmount_availble)) {
                mAmount_availble = "0.00";
                mTextV_limit.setText("0.00元");
            } else {
                mTextV_limit.setText(CommonUtil.formatMoney(mAmount_availble + ".00元"));
            }
        }

        if (!TextUtils.isEmpty(mUse_money) && mUse_money.contains(".")) {
            mTextV_balance.setText(CommonUtil.formatMoney(mUse_money) + "元");
        } else {
            if (TextUtils.isEmpty(mUse_money)) {
                mTextV_balance.setText("0.00元");
                mUse_money = "0.00";
            } else {
                mTextV_balance.setText(CommonUtil.formatMoney(mUse_money + ".00元"));
            }
        }
        //显示Tip提示信息
        if (mPurchaseType == PURCHASE_TYPE1) {
            // Coupon and plain purchases read tip text from different preference keys; an empty
            // tip hides the tips view.
            String tips = (String) PreferenceUtil.get(mCtx, PreferenceUtil.COUPON_PURCHASE_TIPS, "");
            if (TextUtils.isEmpty(tips)) {
                findViewById(R.id.TextV_tips).setVisibility(View.GONE);
            }else {
                findViewById(R.id.TextV_tips).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.TextV_tips)).setText(tips);
            }
        }else {
            String tips = (String) PreferenceUtil.get(mCtx, PreferenceUtil.PURCHASE_TIPS, "");
            if (TextUtils.isEmpty(tips)) {
                findViewById(R.id.TextV_tips).setVisibility(View.GONE);
            }else {
                findViewById(R.id.TextV_tips).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.TextV_tips)).setText(tips);
            }
        }

        //可购买额度不是数字时抛出异常
        Double.parseDouble(mAmount_availble);
    }

    /**
     * 获取用户可购买金额
     */
    public String getAmount_availble() {
        // Returns an empty string when the application holds no account.
        if (IxteFenApplication.getInstance().getAccount() != null) {
            return IxteFenApplication.getInstance().getAccount().amount_availble;
        }
        return "";
    }


    /**
     * 获取用户余额
     */
    public String getUse_money() {
        if (IxteFenApplication.getInstance().getAccount() != null) {
            return IxteFenApplication.getInstance().getAccount().use_money;
        }
        return "";
    }

    /**
     * 按年化利率计算一天的收益
     *
     * @param money 金额
     * @param rate  年化利率
     */
    final String getIncome(double money, String rate) {
        // Gives one day's income at an annual percent rate over a 360-day year: money × (rate +
        // coupon rate) / 36000. For example, 10000 at "3.6" with no coupon rate gives 1.0. The
        // rates are parsed as float, so a non-numeric rate throws.
        if (TextUtils.isEmpty(rate))
            return "";
        String income;
        if (TextUtils.isEmpty(mCoupon_rate)){
            income = mDf_5.format((money * Float.parseFloat(rate)) / (360 * 100));
        }else {
            income = mDf_5.format((money * (Float.parseFloat(rate) + Float.parseFloat(mCoupon_rate))) / (360 * 100));
        }
        // Drops the last of the five digits, e.g. "1.00000" becomes "1.0000". The result is four
        // decimals of a value that mDf_5 first rounded to five (DecimalFormat uses HALF_EVEN by
        // default).
        return income.substring(0, income.length() - 1);
    }

    /**
     * 获取购买的金额
     */
    @Override
    public Double getBuyAmount() {
        // An empty field counts as zero; non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(mEditT_amount.getText().toString().trim())) {
            return 0D;
        }
        return Double.parseDouble(mEditT_amount.getText().toString().trim());
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    /**
     * mDf_5 formats the income figure and mDf_2 formats money amounts.
     */
    private DecimalFormat mDf_5 = new DecimalFormat("0.00000");
    private DecimalFormat mDf_2 = new DecimalFormat("0.00");

    /**
     * 充值对话框
     */
    @Override
    public void showRechargeDialog() {
        // Uses the same shortfall rule as onActivityResult, with a minimum of 1. The value is kept
        // in rechargeMoney for the button and for rechargeSuccess.
        rechargeMoney = mDf_2.format(getBuyAmount() - Double.parseDouble(mUse_money) > 1 ?
                (getBuyAmount() - Double.parseDouble(mUse_money)) : 1);
        DialogUtils.showDialog(mCtx, getString(R.string.purchase_no_money_dialog_title),
                getString(R.string.purchase_no_money_dialog_msg, mUse_money, mDf_2.format(getBuyAmount())),
                getString(R.string.purchase_no_money_dialog_btn, rechargeMoney), "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button builds the recharge intent with the token and the
                        // shortfall, then passes it to the pay presenter's verifyAndPay together
                        // with this activity.
                        Intent intent = new Intent(mCtx, RechargeIndexActivity.class);
                        intent.putExtra("token", ((IxteFenApplication)getApplication()).getToken2());
                        intent.putExtra("money", rechargeMoney);
                        mResultPresenter.verifyAndPay(intent,PurchaseFinanceActivity.this);
                    }
                }, null, true, new DialogUtils.OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                }
        );
    }

    @Override
    public <T> void refreshView(T data) {
        // Ignores the data argument and reads the account from the application. With no account,
        // the limit and balance keep their previous values.
        mAccountBean = ((IxteFenApplication) getApplication()).getAccount();
        if (mAccountBean != null) {
            mAmount_availble = mAccountBean.amount_availble;
        }
        if (mAccountBean != null) {
            mUse_money = mAccountBean.use_money;
        }

        // A coupon purchase always caps the limit at the coupon amount, replacing the account
        // limit just read.
        if (mPurchaseType == PURCHASE_TYPE1) {
            mAmount_availble = mMoneyCouponAmount;
        }
        showData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_buy://购买个人定存理财券/个人活期宝
                // The coupon id is null for plain purchases because initData sets it only for type
                // 1. Parsing the limit and balance relies on showData having filled in empty
                // strings.
                mResultPresenter.purchase(mMoneyCouponId,getBuyAmount(), Double.parseDouble(mAmount_availble), Double.parseDouble(mUse_money));
                break;
            case R.id.layout_link:
                // Opens the purchase agreement page on the H5 host.
                StringBuffer url = new StringBuffer().append(ApiUrls.getH5Host()).append("/tender/agreement");
                WebViewActivity.LaunchSelf(mCtx, url.toString(), getString(R.string.purchase_finance_link2));
                break;
            case R.id.TextV_purchase_all:
                // Fills in the balance when it is within the limit, or when the limit is zero or
                // below; otherwise it fills in the limit. With an empty or zero balance it fills
                // in the limit. For example, balance 500 and limit 200 give 200, and balance 500
                // and limit 0 give 500.
                if (!TextUtils.isEmpty(mUse_money) && Double.parseDouble(mUse_money) != 0.0){
                    if (Double.parseDouble(mUse_money) <= Double.parseDouble(mAmount_availble)){
                        mEditT_amount.setText(mUse_money);
                    }else if (Double.parseDouble(mUse_money) > Double.parseDouble(mAmount_availble)
                            && Double.parseDouble(mAmount_availble) > 0){
                        mEditT_amount.setText(mAmount_availble);
                    }else if(Double.parseDouble(mUse_money) > Double.parseDouble(mAmount_availble)
                            && Double.parseDouble(mAmount_availble) == 0){
                        mEditT_amount.setText(mUse_money);
                    }else {
                        mEditT_amount.setText(mUse_money);
                    }
                }else {
                    mEditT_amount.setText(mAmount_availble);
                }
                // Focuses the field, puts the cursor at the end and forces the keyboard open so
                // the filled amount can be edited at once.
                mEditT_amount.requestFocus();
                mEditT_amount.setSelection(mEditT_amount.getText().length());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditT_amount, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.iv_clear:
                // Clearing the text runs the watcher, which disables buying and hides the income
                // row.
                mEditT_amount.setText("");
                break;
            case R.id.tv_back:
                onBack();
                break;
        }
    }

    public String getData(EditText editText) {
        // Removes spaces only; the text watcher uses this for its emptiness check.
        return editText.getText().toString().replaceAll(" ", "");
    }

    @Override
    public <T> void rechargeSuccess(T data) {
        ((IxteFenApplication)getApplication()).refreshFragments();
        // Adds the recharge to the local balance and shows the result unformatted and without "元".
        // For example, "30.5" plus "69.50" shows "100.0".
        mUse_money = (Double.parseDouble(mUse_money) + Double.parseDouble(rechargeMoney) + "");
        mTextV_balance.setText(mUse_money);
        //再去购买
        mResultPresenter.purchase(mMoneyCouponId,getBuyAmount(), Double.parseDouble(mAmount_availble), Double.parseDouble(mUse_money) + Double.parseDouble(rechargeMoney));

    }

    @Override
    public <T> void rechargeFail(T data, Integer code) {

    }

    @Override
    public void showAuthDialog() {
    }

}
