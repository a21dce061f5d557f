/*
 * Success page shown after a recharge. It displays the amount from the "money" extra and the
 * purchasable amounts for two products from the application's cached account. Every button
 * refreshes the application's fragments first. Closing just finishes the page, while either
 * purchase button opens its purchase activity and registers a local broadcast receiver, so this
 * page finishes when the finish-recharge action arrives. onDestroy unregisters that receiver when
 * a purchase button registered it.
 */
package com.ixtefen.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.WalletTitleView;

/**
 * 充值成功页面
 */
public class RechargeSucceseActivity extends BaseActivity implements
        View.OnClickListener {
    private final static String mClassName = "RechargeSucceseActivity";
    private Context mContext;
    private WalletTitleView mTitle;
    private Button mBtFinish;// 随心存
    private Button mBuyDinghuobao;// 购买定活宝
    private String mMoney;
    private TextView mTvMessage;
    private TextView mTextV_avalible_huoqi;// 活期可购金额
    private TextView mTextV_avalible_dinghuobao;// 定活宝可购金额

    @Override
    public int setLayoutById() {
        mContext = this;
        return R.layout.activity_recharge_succese;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTvMessage = (TextView) findViewById(R.id.sub_message);
        mBtFinish = (Button) findViewById(R.id.finish_button);
        mBuyDinghuobao = (Button) findViewById(R.id.finish_button_dinghuobao);
        mTextV_avalible_huoqi = (TextView) findViewById(R.id.TextV_avalible_huoqi);
        mTextV_avalible_dinghuobao = (TextView) findViewById(R.id.TextV_avalible_dinghuobao);
        mBuyDinghuobao.setOnClickListener(this);
        mBtFinish.setOnClickListener(this);
        mTitle.setTitle(getString(R.string.recharge_succese_title));
        // Only the right title button is shown, labelled close, and its click arrives in onClick
        // as bt_right.
        mTitle.setLeftVisiable(false);
        mTitle.setRightVisiable(true);
        mTitle.setRightClickListener(this, "关闭");
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mMoney = intent.getStringExtra("money");
        } else {
            LogUtil.log("RechargeSucceseActivity--intent is null!");
        }

        mTvMessage.setText("充值金额" + mMoney + "元");
        AccountBean account = IxteFenApplication.getInstance().getAccount();
        // The available amounts are filled in only when the application has an account; otherwise
        // the layout text remains.
        if (account != null) {
            mTextV_avalible_huoqi.setText("可购金额：" + account.amount_availble
                    + "元");
            mTextV_avalible_dinghuobao.setText("可购金额："
                    + account.plus_amount_avalible + "元");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Close refreshes the application's fragments and finishes without opening a purchase
            // page.
            case R.id.bt_right:
                IxteFenApplication.getInstance().refreshFragments();
                finish();
                break;
            case R.id.finish_button:
                //充值成功 -》 随心存
                IxteFenApplication.getInstance().refreshFragments();
                Intent finishIntent = new Intent(mContext, PurchaseFinanceActivity.class);
                mContext.startActivity(finishIntent);
                // Registered after the purchase page is started, so this page stays open beneath
                // it until the broadcast arrives.
                registerBroadCast();
                break;
            case R.id.finish_button_dinghuobao:
                //充值成功 -》 定活宝
                IxteFenApplication.getInstance().refreshFragments();
                Intent intentBuyDinghuobao = new Intent(mContext, DingtoubaoPurchaseFinanceActivity.class);
                mContext.startActivity(intentBuyDinghuobao);
                registerBroadCast();
                break;
        }
    }

    /**
     * Set by registerBroadCast; unRegisterBroadCast acts only when it is true.
     */
    boolean isRegister = false;

    public void unRegisterBroadCast() {
        if (isRegister) {
            IntentFilter filter = new IntentFilter(); // 用于广播通知的筛选
            filter.addAction("BroadCast_Action_FINISH_RECARGE_SUCCEED");
            // Errors while unregistering are caught and ignored, so onDestroy does not fail here.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(
                        broadcastReceiver);
            } catch (Exception e) {
            }


        }
    }

    public void registerBroadCast() {
        IntentFilter filter = new IntentFilter(); // 用于广播通知的筛选
        // The action string must match the one the purchase flow sends for this page to close.
        filter.addAction("BroadCast_Action_FINISH_RECARGE_SUCCEED");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                broadcastReceiver, filter);
        isRegister = true;
    }

    /**
     * Any local broadcast with the registered action finishes this page.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 购买完成后关闭充值成功页
            finish();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and removes the receiver only when a purchase button
        // registered it.
        unRegisterBroadCast();
    }

    @Override
    public View setLayoutByView() {
        return null;
    }
}
