/*
 * Lets the user enter an amount to reserve in the product, shows the purchase limit and account
 * balance, previews the expected income, and passes the purchase to presenters. The product data
 * comes from the "licaibean" intent extra, or it is loaded through licaiPresenter, which reports
 * back to showData(T). In both cases initAccountData fills the string fields and showData()
 * renders them. A TextWatcher tidies the typed amount, turns the buy button on or off, and
 * recomputes the income preview from plusData. The buy button calls purchaseWithLimitRetry.
 * showRechargeDialog works out a top-up amount and sends the recharge intent through
 * checkAuthAndPurchase. rechargeSuccess then adds the top-up to the balance and calls
 * purchaseWithLimitCheck. In coupon mode (mPurchaseType equal to PURCHASE_TYPE1), the coupon
 * amount takes the place of the product limit everywhere it is set.
 */
package com.ixtefen.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.bean.PurchaseDetailBean;
import com.ixtefen.presenter.DingtoubaoPurchaseDetailPresenter;
import com.ixtefen.presenter.PurchaseFinancePresenter;
import com.ixtefen.presenter.LicaiFragmentPresenter;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.DialogUtils;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IDingtoubaoPurchaseDetailView;
import com.ixtefen.view.interfaces.ILicaiFragment;
import com.ixtefen.view.interfaces.IPurchaseFinanceView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * ================================================
 * Description:预约定活宝 投资页面
 * ================================================
 */
public class DingtoubaoPurchaseFinanceActivity extends BaseActivity implements View.OnClickListener,
        RechargeUtil.RechargeListener, IDingtoubaoPurchaseDetailView, ILicaiFragment,IPurchaseFinanceView {
    /**
     * Request code that onActivityResult matches to detect a successful authorization return.
     */
    private static int REQUESTCODE_AUTH = 1;
    /**
     * Static, so its value is shared by all instances. initData sets it from the "type" extra and
     * defaults to PURCHASE_TYPE0.
     */
    public static int mPurchaseType ;
    public static String PURCHASE_INTENT_STRING = "type";
    /**
     * The coupon id and amount extras are read only when the type is PURCHASE_TYPE1.
     */
    public static String INTENT_COUPON_ID = "conponId";
    public static String INTENT_COUPON_AMOUNT = "conponAmount";

    /**
     *定活宝
     */
    public static int PURCHASE_TYPE0 = 0;

    /**
     * 提额券
     */
    public static int PURCHASE_TYPE1 = 1;

    PurchaseFinancePresenter mResultPresenter;
    private AccountBean mAccountBean;
    EditText mEditT_amount ;
    Button mBtn_buy ;
    TextView  mTips0;
    TextView mTips1;
    TextView tips;
    /**
     * Rates and day count for the income preview. It stays null until initAccountData runs, and
     * the preview is skipped while it is null.
     */
    LicaiBean.Licai_plus plusData;
    View mLayout_income;
    ImageView mIvClose ;
    String tipsString;

    /**
     * Purchase limit held as a string. showData() replaces an empty value with "0.00" before the
     * Double.parseDouble calls in onClick and rechargeSuccess read it.
     */
    private String mAmount_availble;
    /**
     * Available balance as a string. It is normalized to "0.00" by showData() and increased by
     * rechargeSuccess.
     */
    private String mUse_money ;
    private TextView mTextV_limit ;
    private TextView mTextV_balance ;
    private WalletTitleView mTitleView ;
    private DingtoubaoPurchaseDetailPresenter mPresenter;
    Context mCtx ;
    Dialog infoDialog;
    private View diologView;
    /**
     * Top-up amount computed in showRechargeDialog and added to the balance in rechargeSuccess.
     */
    String rechargeMoney ;
    private String mMoneyCouponId;
    private String mMoneyCouponAmount;
    @Override
    public int setLayoutById() {
        mCtx = this;
        return R.layout.activity_dingtoubao_purchase_finance ;
    }

    @Override
    public void initViews() {
        // May be null, in which case initData loads the products instead.
        bean = (LicaiBean) getIntent().getSerializableExtra("licaibean");
        mTitleView = (WalletTitleView) findViewById(R.id.title) ;
        mTextV_limit = (TextView) findViewById(R.id.TextV_limit) ;
        mTextV_balance = (TextView) findViewById(R.id.TextV_balance) ;
        mEditT_amount = (EditText) findViewById(R.id.EditT_purchase_amount) ;
        mIvClose = (ImageView) findViewById(R.id.iv_clear);
        mTips0 = (TextView)findViewById(R.id.tips0);
        tips = (TextView)findViewById(R.id.tips);
        mTips1 = (TextView)findViewById(R.id.tips1);
        mBtn_buy = (Button) findViewById(R.id.Btn_buy);
        mLayout_income = findViewById(R.id.layout_income);
        mLayout_income.setVisibility(View.GONE);
        mTitleView.setLeftClickListener(this);
        findViewById(R.id.layout_link).setOnClickListener(this);
        findViewById(R.id.TextV_purchase_all).setOnClickListener(this);
        mBtn_buy.setOnClickListener(this);
        mLayout_income.setOnClickListener(this);
        mBtn_buy.setEnabled(false);
        mEditT_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the caret at the end after every change, including the rewrites
                // afterTextChanged makes through setText.
                mEditT_amount.setSelection(s.length());
                String amount =getData(mEditT_amount);
                if (!CommonUtil.isEmpty(amount)){
                    mIvClose.setVisibility(View.VISIBLE);
                    findViewById(R.id.TextV_purchase_all).setVisibility(View.GONE);
                    // Income stays hidden until plusData exists. The rates are percentages:
                    // min_rate plus float_rate.
                    double income = 0.00;
                    if (plusData != null){
                        float year_rate_min = 0;
                        if (!CommonUtil.isEmpty(plusData.min_rate)){
                            year_rate_min = Float.parseFloat(plusData.min_rate);
                        }
                        float add_rate = 0;
                        if (!CommonUtil.isEmpty(plusData.float_rate)){
                            add_rate = Float.parseFloat(plusData.float_rate);
                        }
                        year_rate_min = add_rate + year_rate_min;
                        // Defaults to 30 days when redeemable_day is empty.
                        int income_days = 30;
                        if (!CommonUtil.isEmpty(plusData.redeemable_day)){
                            income_days = Integer.parseInt(plusData.redeemable_day);
                        }
                        // Income = amount × days × (rate / 100) / 360. Example: amount 10000,
                        // min_rate 4, float_rate 1, 30 days gives 10000 × 30 × 0.05 / 360 =
                        // 41.6667.
                        income = Double.parseDouble(amount)*(income_days*(year_rate_min/100)/360);
                        DecimalFormat df = new DecimalFormat("####.0000");
                        String str = df.format(income);
                        // The "####.0000" pattern writes values below 1 as ".5000", so a leading 0
                        // is added.
                        if (str.startsWith(".")){
                            str = "0" + str;
                        }
                        // Drops the last two of the four decimals without rounding, so "41.6667"
                        // is shown as "41.66".
                        String youHui1 = str.substring(0,str.length()-2);
                        String youHui0 = "存满"+ income_days +"天可获得";
                        mTips0.setText(youHui0);
                        mTips1.setText(""+youHui1);
                        mLayout_income.setVisibility(View.VISIBLE);
                    }
                }else {
                    findViewById(R.id.TextV_purchase_all).setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.GONE);
                    mLayout_income.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A leading dot empties the field. setText fires this watcher again with empty
                // text, which turns the button off.
                if(editable.toString().trim().startsWith(".")){
                    mEditT_amount.setText("");
                    return;
                }
                // The button is on only for amounts above zero. Example: "0" or "0.00" turns it
                // off.
                if (!TextUtils.isEmpty(editable.toString().trim()) && Double.parseDouble(editable.toString()) > 0){
                    String mAmount = editable.toString().trim();
                    mBtn_buy.setEnabled(true);
                    // Strips one leading zero from whole numbers, so "05" becomes "5". setText
                    // re-enters the watcher, so "005" is stripped twice. "0.5" is kept because it
                    // contains a dot.
                    if(editable.toString().startsWith("0")&& editable.toString().trim().length()>1 && !editable.toString().contains(".")){
                        mEditT_amount.setText(mAmount.substring(1));
                        return;
                    }
                    // Cuts the text to two decimals. "12.345" has ".345" (four characters) after
                    // the dot, so it becomes "12" + ".34" = "12.34".
                    if(mAmount.contains(".") && mAmount.substring(mAmount.indexOf(".")).length()>3){
                        mAmount = mAmount.substring(0,mAmount.indexOf("."))+ mAmount.substring(mAmount.indexOf(".")).substring(0,3);
                        mEditT_amount.setText(mAmount);
                        return;
                    }
                }else {
                    mBtn_buy.setEnabled(false);
                    mLayout_income.setVisibility(View.GONE);
                }
            }
        });
        mEditT_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds text.
                if(hasFocus && !CommonUtil.isEmpty(mEditT_amount.getText().toString())){
                    mIvClose.setVisibility(View.VISIBLE);
                }else{
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });
        mIvClose.setOnClickListener(this);
    }
    /**
     * Two-decimal format for the top-up and buy amounts in recharge messages.
     */
    private DecimalFormat mDf_2 = new DecimalFormat("0.00");
    private LicaiFragmentPresenter licaiPresenter;
    @Override
    public void initPresenter() {
        // mResultPresenter handles purchase and authorization, mPresenter loads the purchase
        // detail, and licaiPresenter loads products when no bean was passed.
        mResultPresenter = new PurchaseFinancePresenter(mCtx,this);
        mPresenter = new DingtoubaoPurchaseDetailPresenter(mCtx);
        licaiPresenter = new LicaiFragmentPresenter(IxteFenApplication.getAppContext(), this);
    }


    @Override
    public View setLayoutByView() {
        return null;
    }

    private boolean needRefresh = true;
    @Override
    public void initData() {
        mTitleView.setTitle("预约定活宝");
        // Set before initAccountData runs, because that method chooses its tips text by this type.
        mPurchaseType= getIntent().getIntExtra(PURCHASE_INTENT_STRING,PURCHASE_TYPE0);
        if (bean != null){
            initAccountData(bean);
        }else {
            licaiPresenter.loadProducts(IxteFenApplication.getAppContext());
        }


        // In coupon mode the coupon amount overwrites the limit, whichever path filled it, and the
        // limit label is relabelled and recoloured.
        if (mPurchaseType == PURCHASE_TYPE1){
            mMoneyCouponAmount = getIntent().getStringExtra(INTENT_COUPON_AMOUNT);
            mMoneyCouponId = getIntent().getStringExtra(INTENT_COUPON_ID);
            mAmount_availble=mMoneyCouponAmount;

            ((TextView)findViewById(R.id.TextV_limit_tip)).setText("提额券额度");
            ((TextView)findViewById(R.id.TextV_limit_tip)).setTextColor(Color.parseColor("#ff3747"));
        }
        // Renders the fields. An empty limit or balance becomes "0.00" here.
        showData();
    }
    /**
     * After authorization returns OK, it recharges the shortfall between the buy amount and the
     * balance, with at least 1.00. Example: buy 500, balance 120.50 gives "379.50". Buy 100,
     * balance 99.50 gives a shortfall of 0.50, so "1.00" is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 判断是否开通授权
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_AUTH) {
            // 已授权成功,去充值
            RechargeUtil.recharge(mCtx,((IxteFenApplication)getApplication()).getToken2(),getBuyAmount()-Double.parseDouble(mUse_money)>1 ? mDf_2.format(getBuyAmount()-Double.parseDouble(mUse_money)) :"1.00",this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Hides the soft keyboard using the given view's window token.
     */
    private void hideInput(Context mCtx,View mEditText) {

        InputMethodManager localInputMethodManager = (InputMethodManager) mCtx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        localInputMethodManager.hideSoftInputFromWindow(mEditText
                .getWindowToken(), 0);
    }


    /**
     * Builds the full-width, non-cancelable dialog once and reuses it afterwards. Each call
     * rewrites the first four entries of expect_money, each followed by 元.
     */
    private void showMoreInfoDialog(List<String> expect_money) {
        if (infoDialog == null){
            diologView = View.inflate(this, R.layout.dialog_purchase_detail, null);
            infoDialog = new Dialog(this, R.style.noTitleDialog);
            infoDialog.setContentView(diologView);
            infoDialog.setCancelable(false);
            WindowManager.LayoutParams lp = infoDialog.getWindow().getAttributes();
            lp.width = CommonUtil.getScreenSize(IxteFenApplication.getAppContext())[0];
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            infoDialog.getWindow().setAttributes(lp);
            diologView.findViewById(R.id.ImageV_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoDialog.dismiss();
                }
            });
        }
        // 给动态的数据赋值
        ((TextView) diologView.findViewById(R.id.tv_0)).setText(expect_money.get(0)+"元");
        ((TextView) diologView.findViewById(R.id.tv_1)).setText(expect_money.get(1)+"元");
        ((TextView) diologView.findViewById(R.id.tv_2)).setText(expect_money.get(2)+"元");
        ((TextView) diologView.findViewById(R.id.tv_3)).setText(expect_money.get(3)+"元");
        infoDialog.show();
    }

    /**
     * Values that contain a dot are formatted and followed by 元. Whole-number strings get ".00"
     * and 元 appended before CommonUtil.formatMoney. Empty ones become "0.00" both on screen and in
     * the field.
     */
    private void showData(){
        if (!CommonUtil.isEmpty(tipsString)){
            tips.setText(tipsString);
        }
        if (!TextUtils.isEmpty(mAmount_availble) && mAmount_availble.contains(".")){
            mTextV_limit.setText(CommonUtil.formatMoney(mAmount_availble) + "元");
        }else {
            if (TextUtils.isEmpty(mAmount_availble)){
                mAmount_availble = "0.00";
                mTextV_limit.setText("0.00"+"元");
            }else {
                mTextV_limit.setText(CommonUtil.formatMoney(mAmount_availble + ".00"+"元"));
            }
        }
        if (!TextUtils.isEmpty(mUse_money) && mUse_money.contains(".")){
            mTextV_balance.setText(CommonUtil.formatMoney(mUse_money) + "元");
        }else {
            if (TextUtils.isEmpty(mUse_money)){
                mTextV_balance.setText("0.00"+"元");
                mUse_money = "0.00";
            }else {
                mTextV_balance.setText(CommonUtil.formatMoney(mUse_money + ".00"+"元"));
            }
        }
        // The parsed value is unused. The call only throws if mAmount_availble is not numeric.
        Double.parseDouble(mAmount_availble);
    }

LicaiBean bean;
    @Override
    public void showAuthDialog() {

    }

    /**
     * Uses the same shortfall rule as onActivityResult, with at least "1.00". The confirm button
     * passes a RechargeIndexActivity intent, carrying the token and rechargeMoney, to
     * checkAuthAndPurchase. The cancel button does nothing.
     */
    @Override
    public void showRechargeDialog() {
        rechargeMoney = getBuyAmount()-Double.parseDouble(mUse_money)>1? mDf_2.format(getBuyAmount()-Double.parseDouble(mUse_money)): "1.00";
        DialogUtils.showDialog(mCtx,getString(R.string.purchase_no_money_dialog_title),getString(R.string.purchase_no_money_dialog_msg,mUse_money,mDf_2.format(getBuyAmount())),getString(R.string.purchase_no_money_dialog_btn,rechargeMoney),"", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调取充值界面
                Intent startIntent = new Intent(mCtx, RechargeIndexActivity.class);
                startIntent.putExtra("token", ((IxteFenApplication)getApplication()).getToken2());
                startIntent.putExtra("money", rechargeMoney);
                mResultPresenter.checkAuthAndPurchase(startIntent, DingtoubaoPurchaseFinanceActivity.this);

            }
        },null,true,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择取消 什么都不做
            }
        });
    }

    @Override
    public <T> void showDataFail(T data) {

    }

    /**
     * Called with the loaded product list result. It is cast to LicaiBean and then rendered.
     */
    @Override
    public <T> void showData(T data) {
        if (data != null){
            initAccountData((LicaiBean)data);
            showData();
        }
    }

    /**
     * Reloads the limit and balance from the application's AccountBean when one exists. In coupon
     * mode the coupon amount still replaces the limit.
     */
    @Override
    public <T> void refreshView(T data) {
        mAccountBean = ((IxteFenApplication)getApplication()).getAccount();
        if (mAccountBean != null)
        mAmount_availble = mAccountBean.amount_availble;
        if (mAccountBean != null)
        mUse_money = mAccountBean.use_money;
        if (mPurchaseType == PURCHASE_TYPE1){
            mAmount_availble=mMoneyCouponAmount;
        }
        showData();
    }

    /**
     * Returns 0 for empty input. Otherwise it parses the trimmed text, which the watcher keeps to
     * at most two decimals.
     */
    @Override
    public Double getBuyAmount() {
        if (TextUtils.isEmpty(mEditT_amount.getText().toString().trim())){
            return 0.00;
        }else
            return Double.parseDouble(mEditT_amount.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBack();
                break;
            case R.id.layout_link:
                StringBuffer sb = new StringBuffer().append(ApiUrls.getH5Host())
                        .append("/plus/agreement").append("?");
                WebViewActivity.LaunchSelf(mCtx, sb.toString(), "星辰定活宝服务协议");
                break;
            case R.id.Btn_buy:
                // mMoneyCouponId is assigned only in coupon mode. The limit and balance are parsed
                // from their strings, so showData() must have normalized them first.
                mResultPresenter.purchaseWithLimitRetry(mMoneyCouponId,getBuyAmount(),Double.parseDouble(mAmount_availble),Double.parseDouble(mUse_money));
                break;
            // Fills in the largest amount allowed. A nonzero balance is used when it is at or
            // below the limit, or when the limit is 0. Otherwise the limit is used. Example:
            // balance 800 and limit 500 gives 500. Balance 800 and limit 0 gives 800. A zero or
            // empty balance fills in the limit.
            case R.id.TextV_purchase_all:
                // 填入最大可投金额
                if (!TextUtils.isEmpty(mUse_money) && Double.parseDouble(mUse_money) != 0){
                    if(Double.parseDouble(mUse_money) <= Double.parseDouble(mAmount_availble)){
                        mEditT_amount.setText(mUse_money);
                    }else if (Double.parseDouble(mUse_money) >Double.parseDouble(mAmount_availble) && Double.parseDouble(mAmount_availble) > 0){
                        mEditT_amount.setText(mAmount_availble);
                    }else if (Double.parseDouble(mUse_money) >Double.parseDouble(mAmount_availble) && Double.parseDouble(mAmount_availble) == 0){
                        mEditT_amount.setText(mUse_money);
                    }else{
                        mEditT_amount.setText(mUse_money);
                    }
                }else{
                    mEditT_amount.setText(mAmount_availble);
                }
                mEditT_amount.requestFocus();
                mEditT_amount.setSelection(mEditT_amount.getText().length());
                InputMethodManager inputManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditT_amount, 2);
                break;
            case R.id.getdetail://点击预期收益
                //投资详情获取
                hideInput(this,mEditT_amount);
                // Hides the keyboard first, then requests the detail for the typed amount. The
                // result arrives in getDateSuccess or getDateFail.
                mPresenter.loadPurchaseDetail(mCtx,mEditT_amount.getText().toString(),this);
                break;
            case R.id.iv_clear:
                mEditT_amount.setText("");
                break;
        }
    }
    /**
     * Returns the field text with all spaces removed.
     */
    public String getData(EditText Et) {
        return Et.getText().toString().replaceAll(" ", "");
    }

    /**
     * Refreshes the application's fragments, adds rechargeMoney to the balance, shows the new
     * balance, then asks the presenter to check the limits and purchase again.
     */
    @Override
    public  <T> void rechargeSuccess(T data) {
        ((IxteFenApplication) getApplication()).refreshFragments();
        mUse_money = ""+ (Double.parseDouble(mUse_money)+Double.parseDouble(rechargeMoney));
        mTextV_balance.setText(mUse_money);
        mResultPresenter.purchaseWithLimitCheck(mMoneyCouponId,getBuyAmount(),Double.parseDouble(mAmount_availble),Double.parseDouble(mUse_money) + Double.parseDouble(rechargeMoney));

    }

    @Override
    public <T> void rechargeFail(T data, Integer errCode) {

    }

    /**
     * Opens the detail dialog only when expect_money has entries.
     */
    @Override
    public void getDateSuccess(PurchaseDetailBean bean) {
        if (bean != null){
            if (bean.expect_money != null && bean.expect_money.size()>0){
                showMoreInfoDialog(bean.expect_money);
            }
        }
    }

    /**
     * Shows the server's error message as a toast.
     */
    @Override
    public void getDateFail(BaseBean bean) {
        CommonUtil.showToast(mCtx,bean.getRespErrorMsg());
    }

    /**
     * Chooses the coupon tips or the reservation tips by mPurchaseType, then copies the rates,
     * limit and balance from the bean. The coupon amount overrides the limit in coupon mode.
     */
    public void initAccountData(LicaiBean bean){
        if(mPurchaseType == PURCHASE_TYPE1){
            tipsString = bean.tips.money_coupon;
        }else{
            tipsString = bean.tips.plus_pre;
        }
        plusData = bean.plus;
        mAmount_availble = bean.account.plus_amount_avalible;
        if (mPurchaseType == PURCHASE_TYPE1){
            mAmount_availble=mMoneyCouponAmount;
        }
        mUse_money  = bean.account.use_money;
    }
}
