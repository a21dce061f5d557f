/*
 * Shows the demand-deposit account: total assets, reserved and tendered amounts, yesterday's and
 * total earnings, and reinvested interest. The presenter reloads details on every resume and hands
 * them to getDateSuccess, which passes them to showData. showData copies strings into fields and
 * then writes them to the views. The buy and redeem buttons read those fields to start the next
 * screen, but only after the assets text has been filled.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CurrentDetailsBean;
import com.ixtefen.bean.UserStatisticsBean;
import com.ixtefen.presenter.CurrentDetailsPresenter;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.MoneyFormatUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ICurrentDetailsView;
import com.umeng.analytics.MobclickAgent;

/**
 * 活期详情
 */
public class CurrentDetailsActivity extends BaseActivity implements View.OnClickListener, ICurrentDetailsView {
    private static final String mClassName = "CurrentDetailsActivity";
    private WalletTitleView mTitle;
    private TextView mTvAssets;
    private TextView mTvMoney;
    private TextView mTvBonds;
    private Button mBuy;
    private Button mRedeem;
    private RelativeLayout mLayCreditor;
    private RelativeLayout mLayAppointment;
    private Context mContext;
    private LinearLayout mLayFillMoney;
    private TextView tv_yest_earn;
    /**
     * These hold raw strings from the last account section received, and they keep that value
     * until a later response replaces them.
     */
    private String mAppointment, mBonds, mAssets, mAvailble, mUseMoney, mInterestMoney; //预约资金

    private CurrentDetailsPresenter mCurrentDetailsPresenter;
    TextView mTv_leijishouyi;

    @Override
    public int setLayoutById() {
        mContext = this;
        return R.layout.activity_my_current;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTv_leijishouyi = (TextView) findViewById(R.id.tv_leijishouyi);
        tv_yest_earn = (TextView) findViewById(R.id.tv_yest_earn);
        mTvAssets = (TextView) findViewById(R.id.tv_current_details_up_assets);
        mTvMoney = (TextView) findViewById(R.id.tv_current_details_appointment);
        mTvBonds = (TextView) findViewById(R.id.tv_current_details_bonds);
        mBuy = (Button) findViewById(R.id.btn_current_details_buy);
        mRedeem = (Button) findViewById(R.id.btn_current_details_redeem);
        mLayCreditor = (RelativeLayout) findViewById(R.id.layout_current_details_bonds);
        mLayAppointment = (RelativeLayout) findViewById(R.id.layout_current_details_appointment);
        mLayFillMoney = (LinearLayout) findViewById(R.id.layout_income_rebuy);
        mLayCreditor.setOnClickListener(this);
        mLayAppointment.setOnClickListener(this);
        mBuy.setOnClickListener(this);
        mRedeem.setOnClickListener(this);
        mTitle.setTitle("活期宝");
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());
    }

    @Override
    public void initPresenter() {
        mCurrentDetailsPresenter = new CurrentDetailsPresenter(this, this);
    }

    @Override
    public void initData() {
        // Called with null before any load, so the two earnings views show "--" and the money
        // views stay at their layout text.
        showData(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the figures every time the screen comes back to the front, such
        // as after a purchase or redemption screen closes.
        mCurrentDetailsPresenter.loadDetails(IxteFenApplication.getInstance().getToken2());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    String huoqishouyi, yest_earn;

    /**
     * 显示数据
     */
    private void showData(CurrentDetailsBean currentDetailsBean) {
        // Each section is copied only when present, so a response without it leaves the earlier
        // values in place.
        if (currentDetailsBean != null && currentDetailsBean.user_statistics != null) {
            UserStatisticsBean userStatisticsBean = currentDetailsBean.user_statistics;
            huoqishouyi = userStatisticsBean.total_earn;
            yest_earn = userStatisticsBean.yesterday_earn;
        }

        if (currentDetailsBean != null && currentDetailsBean.account != null) {
            AccountBean mAccountBean = currentDetailsBean.account;
            mAppointment = mAccountBean.pre_money;
            mBonds = mAccountBean.tender_money;
            mAssets = mAccountBean.integrate_huoqi_money;
            mAvailble = mAccountBean.amount_availble;
            mUseMoney = mAccountBean.use_money;
            mInterestMoney = mAccountBean.interest_money;
        }
        if (CommonUtil.isEmpty(yest_earn)) {
            tv_yest_earn.setText("--");
        } else {
            tv_yest_earn.setText(yest_earn);
        }
        if (CommonUtil.isEmpty(huoqishouyi)) {
            mTv_leijishouyi.setText("--");
        } else {
            mTv_leijishouyi.setText(huoqishouyi);
        }
        // An empty amount leaves the view's current text unchanged and only writes a log line.
        if (!CommonUtil.isEmpty(mAppointment)) {
            mTvMoney.setText(MoneyFormatUtil.formatMoney(mAppointment));
        } else {
            LogUtil.log(mClassName + "--mAccountBean.pre_money is null or empty!");
        }

        if (!CommonUtil.isEmpty(mBonds)) {
            mTvBonds.setText(MoneyFormatUtil.formatMoney(mBonds));
        } else {
            LogUtil.log(mClassName + "--mAccountBean.tender_money is null or empty!");
        }

        if (!CommonUtil.isEmpty(mAssets)) {
            mTvAssets.setText(MoneyFormatUtil.formatMoney(mAssets));
        } else {
            LogUtil.log(mClassName + "--mAccountBean.integrate_huoqi_money is null or empty!");
        }

        if (!CommonUtil.isEmpty(mInterestMoney)) {
            TextView textView = (TextView) findViewById(R.id.TextV_income_rebuy);
            // The interest string is parsed as a double and shown with two decimals and a trailing
            // space; for example, "3.456" becomes "3.46 ".
            textView.setText(String.format("%.2f ", Double.parseDouble(mInterestMoney)));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 购买
            case R.id.btn_current_details_buy:
                // The assets text counts as loaded only when it is non-empty and not "--"; the
                // intent then carries the raw available and usable money strings.
                if (!CommonUtil.isEmpty(mTvAssets.getText().toString()) && !"--".equals(mTvAssets.getText().toString())) {
                    MobclickAgent.onEvent(mContext, "A00002");
                    Intent intent_purchase = new Intent(mContext, PurchaseFinanceActivity.class);
                    intent_purchase.putExtra("amount_availble", mAvailble);
                    intent_purchase.putExtra("use_money", mUseMoney);
                    mContext.startActivity(intent_purchase);
                } else {
                    CommonUtil.showToast(mContext, "网络错误，请返回重试");
                }
                break;
            // 赎回
            case R.id.btn_current_details_redeem:
                if (!CommonUtil.isEmpty(mTvAssets.getText().toString()) && !"--".equals(mTvAssets.getText().toString())) {
                    Intent intent_redeem = new Intent(mContext, RedeemActivity.class);
                    // The redeem screen gets the raw assets string, not the formatted text shown
                    // on screen.
                    intent_redeem.putExtra("integrate_huoqi_money", mAssets);
                    mContext.startActivity(intent_redeem);
                } else {
                    CommonUtil.showToast(mContext, "网络错误，请返回重试");
                }
                break;
            case R.id.layout_current_details_appointment:
                StringBuffer bufPre = new StringBuffer();
                String h5Host = ApiUrls.getH5Host();
                bufPre.append(h5Host);
                bufPre.append("/pre/list");
                // A "?" is appended with no parameters after it.
                bufPre.append("?");
                WebViewActivity.LaunchSelf(mContext, bufPre.toString(), getResources().getString(R.string.pre_list_title));
                break;
            case R.id.layout_current_details_bonds:
                StringBuffer bufTender = new StringBuffer();
                String h5Host2 = ApiUrls.getH5Host();
                bufTender.append(h5Host2);
                bufTender.append("/tender/debts");
                WebViewActivity.LaunchSelf(mContext, bufTender.toString(), getResources().getString(R.string.tender_debts_title));
                break;

            default:
                break;
        }
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    // 内部类
    public class TitleLeftOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    @Override
    public void getDateSuccess(CurrentDetailsBean currentDetailsBean) {
        showData(currentDetailsBean);
    }

    @Override
    public void getDateFail(BaseBean errorData) {

    }
}
