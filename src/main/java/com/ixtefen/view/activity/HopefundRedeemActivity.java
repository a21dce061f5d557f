package com.ixtefen.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 持有中定投宝赎回: redeems from one holding row of 我的定投宝 (DingtouListView). The row gives the
 * holding's asset id (ASSET_IDS) and the money it holds (AVAILABLE_VOLUME); the screen is the
 * dingtoubao redeem screen for that holding — amount typed up to the held money, "全部赎回", and
 * /plus_redeem/post for the asset, then DingtoubaoRedeemResultActivity. The row gives no rates, so
 * no interest estimate is shown under the amount.
 */
public class HopefundRedeemActivity extends DingtoubaoRedeemActivity {

    /** Extra: the asset id of the holding (PlusHoldBean.asset_guid), redeemed by /plus_redeem/post. */
    public static final String ASSET_IDS = "asset_ids";
    /** Extra: the money the holding has, the most that can be redeemed ("xx.00"). */
    public static final String AVAILABLE_VOLUME = "available_volume";

    @Override
    public void initViews() {
        // The redeem screen reads its holding and its maximum from these two extras.
        Intent intent = getIntent();
        intent.putExtra("plus_pre_id", intent.getStringExtra(ASSET_IDS));
        String volume = intent.getStringExtra(AVAILABLE_VOLUME);
        intent.putExtra("integrate_dingtoubao_money", volume == null ? "0" : volume.replace(",", ""));
        super.initViews();
        // Added after the screen's own watcher, so it runs last and keeps the estimate hidden.
        mEditT_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTip_reddem_0.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
