/*
 * Redemption screen for a holding, driven by intent extras: the rates, day counts and plan id are
 * parsed when views are built, and the redeemable balance is read into mIntegrate_huoqi_money by
 * initData. As the user types an amount, AmountTextWatcher projects interest from the two rates
 * and rewrites the text to keep it positive, within the balance and at two decimals. The submit
 * button passes getRedeemAmount and plus_pre_id to RedeemPresenter, which reports bad input back
 * through showInvalidAmount.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.presenter.RedeemPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IDingtoubaoRedeemView;

import java.text.DecimalFormat;

/**
 * 定投宝赎回页面
 *
 */
public class DingtoubaoRedeemActivity extends BaseActivity implements View.OnClickListener,IDingtoubaoRedeemView {

    private String tag = "DingtoubaoRedeemActivity";
    private Context mCtx;
    private WalletTitleView mTitle;
    TextView mAllRedeem;
    TextView mTip_reddem_0;
    private TextView mTextV_total_amount;
    EditText mEditT_amount;
    Button mBtn_action;
    RedeemPresenter mPresenter;
    ImageView mIvClose;
    /**
     * Upper bound for the typed amount, used by the watcher and getRedeemAmount; it stays 0 until
     * initData parses it.
     */
    double mIntegrate_huoqi_money;

    /* 当前收益率 */
    private String current_rate;
    private String last_day_rate;
    private String last_day_time;
    int mHold_time;
    private String  plus_pre_id;

    /**
     * Rates are stored as fractions of the percent strings, e.g. "6.5" becomes 0.065; lastDayTime
     * and mHold_time are day counts, and all stay 0 if the extras are missing or unparsable.
     */
    float curRate,lastDayRate;
    int lastDayTime;

    @Override
    public int setLayoutById() {
        return R.layout.activity_dingtoubao_redeem;
    }

    @Override
    public View setLayoutByView() {

        return null;
    }

    @Override
    public void initViews() {
        plus_pre_id = getIntent().getStringExtra("plus_pre_id");
        current_rate = getIntent().getStringExtra("current_rate");
        last_day_time = getIntent().getStringExtra("last_day_time");
        String hold_time = getIntent().getStringExtra("hold_time");
        last_day_rate = getIntent().getStringExtra("last_day_rate");

        // Parsing stops at the first bad value, so a non-numeric last_day_time leaves both day
        // counts at 0 while the rates already parsed keep their values.
        if(!CommonUtil.isEmpty(current_rate) && !CommonUtil.isEmpty(last_day_rate)){
            try {
                curRate = Float.parseFloat(current_rate) / 100;
                lastDayRate = Float.parseFloat(last_day_rate) / 100;
                lastDayTime = Integer.parseInt(last_day_time);
                mHold_time = Integer.parseInt(hold_time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        mCtx = this;
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mAllRedeem = (TextView) findViewById(R.id.tv_all_redeem);
        mTip_reddem_0 = (TextView) findViewById(R.id.tip_reddem_0);
        mTip_reddem_0.setVisibility(View.GONE);
        mTextV_total_amount = (TextView) findViewById(R.id.TextV_total_amount);
        mEditT_amount = (EditText) findViewById(R.id.EditT_amount);
        mBtn_action = (Button) findViewById(R.id.Btn_action);
        mIvClose = (ImageView)findViewById(R.id.iv_clear);

        // Stays disabled until afterTextChanged sees a positive amount.
        mBtn_action.setEnabled(false);
        mTitle.setTitle(R.string.title_activity_redeem);
        mAllRedeem.setOnClickListener(this);
        mBtn_action.setOnClickListener(this);
        mTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditT_amount.addTextChangedListener(new AmountTextWatcher());
        mEditT_amount.setOnFocusChangeListener(new AmountFocusListener());
        mIvClose.setOnClickListener(this);

    }
    /**
     * The clear icon and the redeem-all link are toggled as opposites: the icon shows only while
     * the field is focused and non-empty.
     */
    class AmountFocusListener implements View.OnFocusChangeListener{

        @Override
        public void onFocusChange(View view, boolean b) {
            if (b && !CommonUtil.isEmpty(mEditT_amount.getText().toString())) {
                    mIvClose.setVisibility(View.VISIBLE);
                    mAllRedeem.setVisibility(View.GONE);
            } else {
                mIvClose.setVisibility(View.GONE);
                mAllRedeem.setVisibility(View.VISIBLE);

            }
        }
    }

    class AmountTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The caret is kept at the end so appended input and the watcher's own rewrites
            // continue from the last character.
            mEditT_amount.setSelection(charSequence.length());
            String amount = getData(mEditT_amount);

            // A lone "." becomes "0."; setText fires this watcher again with the new text, so the
            // return skips the stale pass.
            if(amount.equals(".")){
                mEditT_amount.setText("0.");
                return;
            }


            if (CommonUtil.isEmpty(amount) || amount.trim().equals("")) {
                mTip_reddem_0.setVisibility(View.GONE);
                mIvClose.setVisibility(View.GONE);
                mAllRedeem.setVisibility(View.VISIBLE);
            }else{
                mTip_reddem_0.setVisibility(View.VISIBLE);
                mIvClose.setVisibility(View.VISIBLE);
                mAllRedeem.setVisibility(View.GONE);

                // Interest is amount × annual rate × days / 360, e.g. 10000 × 0.065 × 30 / 360 =
                // 54.1666…, formatted as "54.1667" and cut to "54.16".
                double amt =Double.parseDouble(amount);
                double currInterest = amt * curRate * mHold_time / 360;
                double lastDayInterest = amt * lastDayRate * lastDayTime / 360;

                // The pattern prints no integer digit below 1 (0.5 gives ".5000"), hence the added
                // "0"; dropping the last two characters leaves two decimals after four-place
                // rounding.
                DecimalFormat df = new DecimalFormat("####.0000");
                String str = df.format(currInterest);
                if(str.startsWith(".")){
                    str = "0"+str;
                }
                str =str.substring(0, str.length() - 2);

                String str2 = df.format(lastDayInterest);
                if(str2.startsWith(".")){
                    str2 = "0"+str2;
                }
                str2 = str2.substring(0, str2.length() - 2);
                String txt;
                // Equal figures are shown once; otherwise the text spans the current-rate figure
                // to the last-day-rate figure.
                if(str2.equals(str)) {
                    txt = "本次赎回预计可获得收益" + str2 + "元";
                }else{
                    txt = "本次赎回预计可获得收益" + str + "元~" + str2 + "元";
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(txt);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_main_color));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.hint_text_color));
                // Index 11 is the length of the fixed Chinese prefix, which gets the hint color
                // while the amounts and "元" get the red color.
                ssb.setSpan(colorSpan2, 0, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(colorSpan, 11, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTip_reddem_0.setText(ssb);

            }

        }

        @Override
        public void afterTextChanged(Editable editable) {


			if(TextUtils.equals(editable.toString(), ".")){
				
				 mEditT_amount.setText("");
		            return;
			}else if (!TextUtils.isEmpty(editable.toString().trim()) && Double.parseDouble(editable.toString())>0){
                mBtn_action.setEnabled(true);
                String amount = editable.toString().trim();

                // Drops a leading zero from whole numbers, e.g. "05" becomes "5", while "0.5" is
                // kept because it contains "0.".
                if (editable.toString().startsWith("0") && editable.toString().trim().length() > 1 && !editable.toString().trim().contains("0.")) {
                    mEditT_amount.setText(amount.substring(1));
                }else if(Double.parseDouble(editable.toString()) > mIntegrate_huoqi_money) {
                    if(amount.length()>1){
                        mEditT_amount.setText(amount.substring(0,amount.length()-1));  // 只能去掉最后一个字符
                    }else{
                        mEditT_amount.setText("0");
                        mEditT_amount.setSelection(1);
                    }
                }else if(editable.toString().contains(".")){                       // 判断小数位之后的位数
                    int i = editable.toString().trim().indexOf(".");
                    String prefix = editable.toString().trim().substring(0, i);
                    String endfix = editable.toString().trim().substring(i);
                    if(endfix.length() > 3){
                        mEditT_amount.setText(prefix+ endfix.substring(0, 3));
                        mEditT_amount.setSelection(prefix.length()+3);
                    }
                }
            }else{
                // Empty, blank or zero input keeps submit disabled.
                mBtn_action.setEnabled(false);
            }

        }
    }

    @Override
    public void initPresenter() {

        mPresenter = new RedeemPresenter(mCtx, this);
    }

    @Override
    public void initData() {

        // Grouping commas are stripped before parsing, e.g. "1,234.50" gives 1234.5, while the
        // label formats the raw extra.
        mIntegrate_huoqi_money = Double.parseDouble(getIntent().getStringExtra("integrate_dingtoubao_money").replace(",", ""));

        mTextV_total_amount.setText(CommonUtil.formatMoney(getIntent().getStringExtra("integrate_dingtoubao_money")) + "元");

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_clear:
                mEditT_amount.setText("");
                break;
            // Writing the full balance into the field runs the watcher, which enables submit and
            // refreshes the interest tip.
            case R.id.tv_all_redeem: {
                String str1 = getIntent().getStringExtra("integrate_dingtoubao_money");
                mEditT_amount.setText(str1.replace(",", ""));
            }
            break;

            case R.id.Btn_action:
                // The presenter receives 0.0 when the field is empty or above the balance.
                mPresenter.redeem(getRedeemAmount(),plus_pre_id);
                break;
        }

    }


    @Override
    public void showInvalidAmount() {
        CommonUtil.showToast(mCtx, "请输入正确的赎回金额");
    }

    @Override
    public double getRedeemAmount() {
        // Returns 0.0 rather than the typed value when the field is empty or exceeds the balance.
        if(TextUtils.isEmpty(mEditT_amount.getText().toString()) || Double.parseDouble(mEditT_amount.getText().toString()) > mIntegrate_huoqi_money){
            return 0.0;
        }
        return Double.parseDouble(mEditT_amount.getText().toString());
    }


    /**
     * Only spaces are removed; the result is what onTextChanged compares with "." and parses.
     */
    public String getData(EditText editText) {
        String value = editText.getText().toString();
        value = value.replaceAll(" ", "");// 去除字符串中空格
        return value;
    }
}
