/*
 * Lists trading records fetched by a presenter and switches between the list and an empty-record
 * panel. Loading starts in initData, and the presenter reports back through getDataSuccess or
 * getDataFailure, which update the adapter and then call resetNoDateView. Pull-to-refresh and
 * load-more both wait two seconds, end the refresh state and call the same loader with an empty
 * string argument. Tapping the first two rows opens the detail screen.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.TradingRecordsBean;
import com.ixtefen.presenter.MyRefreshListPresenter;
import com.ixtefen.presenter.TradingRecordsPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.adapter.TradingRecordsAdapter;
import com.ixtefen.view.customviews.MyRefreshListView;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ITradingRecordsView;

import java.util.ArrayList;

public class TradingRecordsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        MyRefreshListView.IMyListViewListener, ITradingRecordsView {


    @SuppressWarnings("unused")
    private static final String mClassName = TradingRecordsActivity.class.getSimpleName();
    Context mContext;
    private WalletTitleView mTitle;
    private MyRefreshListView mListView;
    private LinearLayout mEmptyRecord;
    private TradingRecordsAdapter mAdapter;
    TradingRecordsPresenter mTradingRecordsPresenter;
    MyRefreshListPresenter mListViewPresenter;
    /**
     * Last non-null list from a successful load; resetNoDateView decides what is visible from it.
     */
    private ArrayList<TradingRecordsBean> mTradingRecordsBean;
    private TextView mTEmpty;


    @Override
    public int setLayoutById() {

        // mContext is only assigned here, and initPresenter and the adapter use it, so they
        // receive null if called before this.
        mContext = this;
        return R.layout.activity_trading_records;
    }

    @Override
    public void initViews() {

        mTitle = (WalletTitleView) findViewById(R.id.title);
        mEmptyRecord = (LinearLayout) findViewById(R.id.empty_record);
        mTEmpty = (TextView) findViewById(R.id.norecord);
        mListView = (MyRefreshListView) findViewById(R.id.trading_recirds_listview);
        mTitle.setTitle(getString(R.string.trading_records_title));
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());
        // The empty panel stays visible until a load returns data.
        mEmptyRecord.setVisibility(View.VISIBLE);
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initPresenter() {
        mTradingRecordsPresenter = new TradingRecordsPresenter(this, mContext);
        mListViewPresenter = new MyRefreshListPresenter(mContext, mListView, this, this);
    }

    @Override
    public void initData() {
        mTradingRecordsPresenter.loadTradingRecords("");
    }

    @Override
    public void getDataSuccess(ArrayList<TradingRecordsBean> datas) {


        // A null result is ignored entirely, leaving the previous list and visibility unchanged.
        if (datas != null) {
            this.mTradingRecordsBean = datas;
            // The adapter is created and attached once; later loads refresh it in place through
            // myNotifyDataChanged.
            if (mAdapter == null) {
                mAdapter = new TradingRecordsAdapter(mContext);
                mAdapter.setData(datas);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.myNotifyDataChanged(datas);
            }
            resetNoDateView();

        }

    }

    @Override
    public void getDataFailure() {

        // On failure the last successful list stays, so the view only falls back to the empty
        // panel if no records were ever loaded.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        resetNoDateView();
    }

    @Override
    public void onRefresh() {
        // Runs after 2000 ms through the list view's message queue; the refresh indicator is
        // cleared before reloading, not when data arrives.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListViewPresenter.finishRefresh();
                CommonUtil.showToast(mContext, "下拉刷新");
                mTradingRecordsPresenter.loadTradingRecords("");
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListViewPresenter.finishRefresh();
                CommonUtil.showToast(mContext, "加载更多");
                // Load-more passes the same empty argument as refresh, so both requests are
                // identical here.
                mTradingRecordsPresenter.loadTradingRecords("");
            }
        }, 2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Only positions 0 and 1 react, and both open the detail screen with no extras; other rows
        // do nothing.
        switch (position) {
            case 0:
                Toast.makeText(mContext, "点击0!", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, TradingRecordsDetailActivity.class));
                break;
            case 1:
                Toast.makeText(mContext, "点击1!", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, TradingRecordsDetailActivity.class));
                break;
        }


    }


    public void resetNoDateView() {

        // A null or empty list shows the empty panel with the no-record text; one or more records
        // show the list instead.
        if (mTradingRecordsBean != null && mTradingRecordsBean.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyRecord.setVisibility(View.GONE);
        } else {
            mEmptyRecord.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mTEmpty.setText(getString(R.string.trading_records_no_record));
        }
    }

    /**
     * The title's back button closes the screen directly with finish.
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

}
