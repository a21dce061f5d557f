/*
 * Shows a trading record detail screen that only sets its title and closes when the title's left
 * button is tapped; initData, initPresenter and onClick hold no logic.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.view.View;

import com.briletro.cqlp2p.R;
import com.ixtefen.view.customviews.WalletTitleView;

public class TradingRecordsDetailActivity extends BaseActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String mClassName = TradingRecordsDetailActivity.class.getSimpleName();
    private Context mContext;
    private WalletTitleView mTitle;


    @Override
    public int setLayoutById() {
        // mContext is assigned here, while the layout id is being requested.
        mContext = this;
        return R.layout.activity_trading_record_detail;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setTitle(getString(R.string.trading_records_detail_title));
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());


    }

    @Override
    public void initData() {


    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Closes the screen directly with finish, without going through any base back handling.
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

}
