/*
 * Runs one lending form. initViews reads the item id and force flag and wires the views, initData
 * asks DingqiPresenter for the item, and the presenter answers through the IDingqiInvestView
 * callbacks. The loaded rate, limits, remainder and balance are kept as BigDecimal fields that
 * updateAmount, the "all" shortcut and invest all read, so the checks and the interest shown use
 * the same numbers. AmountWatcher tidies the typed text before calling updateAmount, whose latest
 * result in mPeriodIncome is handed to the result screen. The action button stays off until the
 * item has loaded and a positive amount is typed.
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
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiDetailBean;
import com.ixtefen.bean.DingqiInvestResultBean;
import com.ixtefen.presenter.DingqiPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IDingqiInvestView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 定期出借: lends into one fixed-term item. Started from the item list (DingqiInvestListAdapter)
 * and from H5 pages (WebViewActivity) with the item's "borrow_id", its name "dingqi_name" (the
 * title) and "is_force_invest" ("1" when the user confirmed lending above his risk level).
 * Loads the item (/dinvest/borrowInfo): rate, period, limits, what is left and the user's
 * balance; the amount typed shows the expected interest, and must lie within the item's limits
 * and the balance. /dinvest/invest then lends it: a reply that needs the deposit bank's
 * authorisation opens the bank's page; otherwise DingqiInvestResultActivity shows the result
 * with the expected interest.
 */
public class DingqiInvestActivity extends BaseActivity implements View.OnClickListener, IDingqiInvestView {

    private Context mCtx;
    private WalletTitleView mTitle;
    private TextView mTextV_rate;
    private TextView mTextV_duration;
    private TextView mTextV_limit;
    private TextView mTextV_avalible;
    private TextView mTextV_balance;
    private TextView mTextV_income;
    private TextView mTextV_tips;
    private TextView mTextV_note;
    private TextView mTextV_all;
    private EditText mEditT_amount;
    private ImageView mIvClose;
    private Button mBtn_action;

    private DingqiPresenter mPresenter;
    private String mBorrowId;
    private String mForceInvest;
    /**
     * Null until getDingqiDataSuccess accepts a reply; updateAmount keeps the button disabled
     * while it is null.
     */
    private DingqiDetailBean mDetail;

    /**
     * Sum of the item's base and award rates, e.g. base 8.0 plus award "0.4" gives 8.4; stays zero
     * before loading, so the interest shown is 0.00 until then.
     */
    private BigDecimal mRate = BigDecimal.ZERO;     // base + award, % a year
    /**
     * From periodDays(loan_period); 0 when the period has no number, which makes every interest
     * 0.00.
     */
    private int mPeriodDays;
    private BigDecimal mMin = BigDecimal.ZERO;
    /**
     * When null, the limit text shows "-" and invest skips the upper check.
     */
    private BigDecimal mMax;                        // null: no upper limit known
    /**
     * When null, the remainder shows "0.00", invest skips the remainder check, and an amount below
     * the minimum is always refused.
     */
    private BigDecimal mLeft;                       // what the item still takes
    /**
     * Taken from the item reply, or from the application's account when the reply has none; when
     * null, the balance check is skipped and the "all" shortcut does nothing.
     */
    private BigDecimal mBalance;                    // the user's available money
    /**
     * The interest text last computed by updateAmount, passed as "period_income" to
     * DingqiInvestResultActivity.
     */
    private String mPeriodIncome = "0.00";

    @Override
    public int setLayoutById() {
        // Set here because setLayoutById is the first hook onCreate calls, before initViews and
        // initPresenter use mCtx.
        mCtx = this;
        return R.layout.activity_dingqi_invest;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mBorrowId = getIntent().getStringExtra("borrow_id");
        mForceInvest = getIntent().getStringExtra("is_force_invest");
        if (TextUtils.isEmpty(mForceInvest)) {
            // Without the extra, the request is sent with "0" rather than null.
            mForceInvest = "0";
        }

        mTitle = (WalletTitleView) findViewById(R.id.title);
        String name = getIntent().getStringExtra("dingqi_name");
        mTitle.setTitle(TextUtils.isEmpty(name) ? "定期出借" : name);
        // The title bar's own back arrow goes through onBack, which also hides the keyboard before
        // closing.
        mTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        mTextV_rate = (TextView) findViewById(R.id.TextV_rate);
        mTextV_duration = (TextView) findViewById(R.id.TextV_duration);
        mTextV_limit = (TextView) findViewById(R.id.TextV_limit);
        mTextV_avalible = (TextView) findViewById(R.id.TextV_avalible_dingqi);
        mTextV_balance = (TextView) findViewById(R.id.TextV_balance);
        mTextV_income = (TextView) findViewById(R.id.TextV_income);
        mTextV_tips = (TextView) findViewById(R.id.TextV_tips);
        mTextV_note = (TextView) findViewById(R.id.TextV_note);
        mTextV_all = (TextView) findViewById(R.id.TextV_purchase_all);
        mEditT_amount = (EditText) findViewById(R.id.EditT_amount);
        mIvClose = (ImageView) findViewById(R.id.iv_clear);
        mBtn_action = (Button) findViewById(R.id.Btn_action);

        // Stays off until updateAmount finds a loaded item and a positive amount.
        mBtn_action.setEnabled(false);
        mBtn_action.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTextV_all.setOnClickListener(this);
        mTextV_note.setOnClickListener(this);
        // Attached last, after every view it touches has been looked up.
        mEditT_amount.addTextChangedListener(new AmountWatcher());
    }

    @Override
    public void initPresenter() {
        mPresenter = new DingqiPresenter(mCtx, this);
    }

    @Override
    public void initData() {
        // Set before the id check, so the line reads 0.00 even while the item is loading.
        mTextV_income.setText("预期利息：0.00元");
        if (TextUtils.isEmpty(mBorrowId)) {
            CommonUtil.showToast(mCtx, "项目不存在");
            // Nothing can be loaded without an item id, so the screen closes right after the
            // toast.
            finish();
            return;
        }
        mPresenter.loadDetail(mBorrowId);
    }

    @Override
    public <T> void getDingqiDataSuccess(T data) {
        // An unexpected reply is dropped, leaving mDetail null and the button disabled.
        if (!(data instanceof DingqiDetailBean) || ((DingqiDetailBean) data).borrow_info == null) {
            return;
        }
        mDetail = (DingqiDetailBean) data;
        DingqiDetailBean.Borrow_info info = mDetail.borrow_info;

        BigDecimal base = info.base_interest == null ? BigDecimal.ZERO : BigDecimal.valueOf(info.base_interest);
        BigDecimal award = money(info.invest_rate);
        mRate = base.add(award == null ? BigDecimal.ZERO : award);
        mPeriodDays = periodDays(info.loan_period);
        mMin = money(info.min_tender_money);
        if (mMin == null) {
            mMin = BigDecimal.ZERO;
        }
        mMax = money(info.max_tender_money);
        mLeft = money(info.borrow_money);

        // The item reply's own balance comes first; the cached account balance is only a fallback.
        String balance = info.use_money;
        AccountBean account = IxteFenApplication.getInstance().getAccount();
        if (TextUtils.isEmpty(balance) && account != null) {
            balance = account.use_money;
        }
        mBalance = money(balance);

        mTextV_rate.setText(plain(mRate) + "%");
        mTextV_duration.setText(info.loan_period);
        // E.g. min 100 and max 50000.00 read "起投100元，单笔限额50000元", since plain drops trailing
        // zeros.
        mTextV_limit.setText("起投" + plain(mMin) + "元，单笔限额"
                + (mMax == null ? "-" : plain(mMax)) + "元");
        mTextV_avalible.setText("可出借"
                + (mLeft == null ? "0.00" : CommonUtil.formatMoney(mLeft.toPlainString())) + "元");
        mTextV_balance.setText("可用余额"
                + (mBalance == null ? "0.00" : CommonUtil.formatMoney(mBalance.toPlainString())) + "元");
        if (!TextUtils.isEmpty(info.invest_tip)) {
            mTextV_tips.setVisibility(View.VISIBLE);
            mTextV_tips.setText(info.invest_tip);
        } else {
            mTextV_tips.setVisibility(View.GONE);
        }
        // Only the first contract is offered; the note stays hidden when the list is empty or its
        // first entry is null.
        if (mDetail.contract != null && !mDetail.contract.isEmpty() && mDetail.contract.get(0) != null) {
            mTextV_note.setVisibility(View.VISIBLE);
            mTextV_note.setText("出借即同意" + mDetail.contract.get(0).title);
        } else {
            mTextV_note.setVisibility(View.GONE);
        }
        mEditT_amount.setHint(plain(mMin) + "元起投");
        // Refreshes the interest and the button for an amount typed before the item arrived.
        updateAmount();
    }

    @Override
    public <T> void getDingqiDataFail(T data) {
        showError(data, "项目信息加载失败");
    }

    @Override
    public <T> void dingqiInvestSuccess(T data) {
        if (!(data instanceof DingqiInvestResultBean)) {
            return;
        }
        DingqiInvestResultBean result = (DingqiInvestResultBean) data;
        // The deposit bank must first authorise this user: its page takes the signed request.
        if (!TextUtils.isEmpty(result.server) && result.params != null) {
            StringBuffer str = new StringBuffer();
            try {
                // Each value is URL-encoded so the form body can be posted as name=value pairs
                // joined by "&".
                str.append("serviceName=" + URLEncoder.encode(result.params.serviceName, "utf-8"))
                        .append("&platformNo=" + URLEncoder.encode(result.params.platformNo, "utf-8"))
                        .append("&keySerial=" + URLEncoder.encode(result.params.keySerial, "utf-8"))
                        .append("&reqData=" + URLEncoder.encode(result.params.reqData, "utf-8"))
                        .append("&sign=" + URLEncoder.encode(result.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }
            // This screen is not finished here, so the user returns to it from the bank's page.
            WebViewActivity.LaunchSelf(mCtx, result.server.trim(), "", "post", str.toString(), false);
            return;
        }
        Intent intent = new Intent(mCtx, DingqiInvestResultActivity.class);
        intent.putExtra("reaultBean", result);
        intent.putExtra("period_income", mPeriodIncome);
        startActivity(intent);
        // The form closes so that back from the result does not return to a lending already sent.
        finish();
    }

    @Override
    public <T> void dingqiInvestFail(T data) {
        showError(data, "出借失败");
    }

    private <T> void showError(T data, String fallback) {
        String msg = data instanceof BaseBean ? ((BaseBean) data).getRespErrorMsg() : null;
        if (TextUtils.isEmpty(msg)) {
            CommonUtil.showToast(mCtx, fallback);
        } else {
            CommonUtil.showToast(mCtx, msg);
        }
    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle the shared back button before this screen's own ids are
        // checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                mEditT_amount.setText("");
                break;
            case R.id.TextV_purchase_all: {
                // Everything that can go in: the balance, within what the item takes.
                BigDecimal all = mBalance;
                if (all == null) {
                    break;
                }
                // E.g. balance 5000.567, max 3000 and remainder 2000: capped to 3000, then to
                // 2000, and the field shows "2000".
                if (mMax != null && all.compareTo(mMax) > 0) {
                    all = mMax;
                }
                if (mLeft != null && all.compareTo(mLeft) > 0) {
                    all = mLeft;
                }
                // Cut down to cents so the filled amount never exceeds the balance; AmountWatcher
                // then runs on it like typed text.
                mEditT_amount.setText(plain(all.setScale(2, RoundingMode.DOWN)));
                break;
            }
            case R.id.TextV_note:
                if (mDetail != null && mDetail.contract != null && !mDetail.contract.isEmpty()) {
                    DingqiDetailBean.Contract contract = mDetail.contract.get(0);
                    WebViewActivity.LaunchSelf(mCtx, contract.url, contract.title);
                }
                break;
            case R.id.Btn_action:
                invest();
                break;
            default:
                break;
        }
    }

    private void invest() {
        // Read again from the field instead of trusting the enabled button, since the field can
        // change after updateAmount.
        BigDecimal amount = money(mEditT_amount.getText().toString());
        if (amount == null || amount.signum() <= 0) {
            CommonUtil.showToast(mCtx, "请输入出借金额");
            return;
        }
        // Below the minimum is allowed only to take the last of the item.
        if (amount.compareTo(mMin) < 0 && (mLeft == null || amount.compareTo(mLeft) != 0)) {
            CommonUtil.showToast(mCtx, "出借金额不能低于" + plain(mMin) + "元");
            return;
        }
        if (mMax != null && amount.compareTo(mMax) > 0) {
            CommonUtil.showToast(mCtx, "单笔出借不能超过" + plain(mMax) + "元");
            return;
        }
        if (mLeft != null && amount.compareTo(mLeft) > 0) {
            CommonUtil.showToast(mCtx, "该项目仅剩" + plain(mLeft) + "元可出借");
            return;
        }
        // Checked last, so a limit message wins over the balance message when both apply.
        if (mBalance != null && amount.compareTo(mBalance) > 0) {
            CommonUtil.showToast(mCtx, "可用余额不足，请先充值");
            return;
        }
        hideSoftInput();
        // Sent cut to two decimals, e.g. "1000.50" goes as "1000.5".
        mPresenter.invest(mBorrowId, plain(amount.setScale(2, RoundingMode.DOWN)), mForceInvest);
    }

    /** Shows the interest the typed amount earns over the period and turns the button on. */
    private void updateAmount() {
        String text = mEditT_amount.getText().toString().trim();
        BigDecimal amount = money(text);
        // The clear icon and the "all" shortcut take turns: one shows only while the field is
        // empty, the other only while it is not.
        mIvClose.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        mTextV_all.setVisibility(text.isEmpty() ? View.VISIBLE : View.GONE);
        mBtn_action.setEnabled(mDetail != null && amount != null && amount.signum() > 0);
        // An empty or unreadable field counts as zero, so the line reads 0.00 instead of keeping
        // an old figure.
        mPeriodIncome = interest(amount == null ? BigDecimal.ZERO : amount, mRate, mPeriodDays);
        mTextV_income.setText("预期利息：" + mPeriodIncome + "元");
    }

    /**
     * Interest of an amount at a yearly rate (in %) over a number of days, on a 365-day year,
     * cut (not rounded) to cents: 10000 at 8.4% for 90 days is 207.12.
     */
    static String interest(BigDecimal amount, BigDecimal rate, int days) {
        // Multiplying before the single division keeps all digits until the final cut to two
        // decimals.
        return amount.multiply(rate).multiply(BigDecimal.valueOf(days))
                .divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN).toPlainString();
    }

    /** Days of a period given as "90天", "3个月" (30 days a month) or "1年". */
    static int periodDays(String period) {
        if (period == null) {
            return 0;
        }
        // Only the first run of digits counts, and the unit is then found anywhere in the text.
        Matcher m = Pattern.compile("(\\d+)").matcher(period);
        if (!m.find()) {
            return 0;
        }
        int n = Integer.parseInt(m.group(1));
        // "月" is tested before "年", so a text holding both is counted in months.
        if (period.contains("月")) {
            return n * 30;
        }
        if (period.contains("年")) {
            return n * 365;
        }
        return n;
    }

    /** A money string ("1,000.00", "50") as a number; null when empty or not a number. */
    static BigDecimal money(String text) {
        if (text == null) {
            return null;
        }
        // Commas and "元" are stripped first, so "1,000.00元" reads as 1000.00; an unparsable rest
        // gives null.
        String s = text.replace(",", "").replace("元", "").trim();
        if (s.isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String plain(BigDecimal value) {
        // Whole numbers lose their decimals and others only their trailing zeros: 100.00 gives
        // "100", 8.40 gives "8.4"; setScale(0) is exact because this branch is taken only when
        // there is no fraction.
        return value.stripTrailingZeros().scale() <= 0 ? value.setScale(0).toPlainString()
                : value.stripTrailingZeros().toPlainString();
    }

    /** Keeps at most two decimals and no leading zero, and refreshes the interest shown. */
    class AmountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // A lone "." becomes "0.", and setText fires this watcher again, which then reaches
            // updateAmount.
            if (text.equals(".")) {
                mEditT_amount.setText("0.");
                mEditT_amount.setSelection(2);
                return;
            }
            int dot = text.indexOf('.');
            // E.g. "12.345" has four characters from the dot on and is cut to "12.34".
            if (dot >= 0 && text.length() - dot > 3) {
                mEditT_amount.setText(text.substring(0, dot + 3));
                mEditT_amount.setSelection(dot + 3);
                return;
            }
            // E.g. "05" becomes "5", while "0.5" is kept; "007" takes two passes through the
            // re-fired watcher to become "7".
            if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
                mEditT_amount.setText(text.substring(1));
                mEditT_amount.setSelection(text.length() - 1);
                return;
            }
            // Reached only once the text needs no change, so every rewrite above is followed by
            // exactly one refresh.
            updateAmount();
        }
    }
}
