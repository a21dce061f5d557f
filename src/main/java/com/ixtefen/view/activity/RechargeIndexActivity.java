/*
 * Recharge home that hosts two tabs in fl_body. One is a normal recharge fragment, which gets the
 * launching intent's token and money in its arguments; the other is an offline transfer web view
 * fragment, which gets no arguments. Tab names come from a string array and are paired with the
 * fragment list by position, so the array must list normal first and transfer second. The title
 * bar closes the page on the left and opens the recharge record web page on the right.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.briletro.cqlp2p.R;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.TabEntity;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.fragment.RechargeNormalFragment;
import com.ixtefen.view.fragment.RechargeOfflineWebviewFragment;

import java.util.ArrayList;

/**
 * 充值主页
 */
public class RechargeIndexActivity extends BaseActivity {
    private final static String mClassName = "RechargeIndexActivity";
    private static final int TRANSFER_RECHARGE = 1;
    private static final int NORMAL_RECHARGE = 0;
    private WalletTitleView mTitle;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTabs;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private RechargeNormalFragment mNormalFragment;
    private RechargeOfflineWebviewFragment mOfflineChargeFragment;
    private FrameLayout fl_body;
    private Context mContext;
    private String mToken;
    private String mMoney;
    CommonTabLayout tabsLayout;
    /**
     * Index of the selected tab; it starts on the normal recharge tab and is updated on each
     * selection.
     */
    int mIndex = NORMAL_RECHARGE;

    @Override
    public int setLayoutById() {
        mContext = this;
        return R.layout.activity_recharge_new;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setTitle(getString(R.string.recharge_title));
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());
        mTitle.setRightClickListener(new TitleRightOnClickListener(), "充值记录");
        tabsLayout = (CommonTabLayout) findViewById(R.id.tabs);
        fl_body = (FrameLayout) findViewById(R.id.fl_body);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mToken = intent.getStringExtra("token");
            mMoney = intent.getStringExtra("money");
        } else {
            LogUtil.log("RechargeIndexActivity--intent is null!");
        }
        mTabs = getResources().getStringArray(R.array.recharge_tab_name);
        mNormalFragment = new RechargeNormalFragment();//普通充值
        mOfflineChargeFragment = new RechargeOfflineWebviewFragment();//转账充值
        // Only the normal fragment gets the token and money; the offline fragment is added with no
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putString("token", mToken);
        bundle.putString("money", mMoney);
        mNormalFragment.setArguments(bundle);
        mFragments.add(mNormalFragment);
        mFragments.add(mOfflineChargeFragment);
        // One tab entry per name in the array, with no icons.
        for (int i = 0; i < mTabs.length; i++) {
            mTabEntities.add(new TabEntity(mTabs[i], 0, 0));
        }
        // Tabs and fragments are paired by index, and the fragments are placed into the fl_body
        // container.
        tabsLayout.setTabData(mTabEntities, this, R.id.fl_body, mFragments);
        tabsLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabsLayout.setCurrentTab(position);
                // mIndex changes only here, on a user selection; reselecting the current tab does
                // nothing.
                mIndex = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // mIndex is still NORMAL_RECHARGE at this point, so the page opens on the normal recharge
        // tab.
        tabsLayout.setCurrentTab(mIndex);
    }

    /**
     * 充值记录
     */
    public class TitleRightOnClickListener implements View.OnClickListener {

        /**
         * Same record page as RechargeActivity: the H5 host plus "/recharge/records".
         */
        @Override
        public void onClick(View arg0) {
            StringBuilder builder = new StringBuilder();
            builder.append(ApiUrls.getH5Host());
            builder.append("/recharge/records");
            String urlrecharge = builder.toString();
            WebViewActivity.LaunchSelf(RechargeIndexActivity.this, urlrecharge, "");

        }
    }

    /**
     * 返回上一级
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            RechargeIndexActivity.this.finish();
        }
    }
}
