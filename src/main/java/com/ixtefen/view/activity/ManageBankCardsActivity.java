/*
 * Shows a list of bank-card entries in a pull-to-refresh list, or a no-records panel when the list
 * is empty. ManageBankCardsPresenter loads the entries and hands them back through showData.
 * showData fills or updates the adapter and then switches between the list and the empty panel.
 * MyRefreshListPresenter ties the refresh list to this activity, whose onRefresh and onLoadMore
 * both reload the full list after a delay.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.ManageBankCardsBean;
import com.ixtefen.presenter.ManageBankCardsPresenter;
import com.ixtefen.presenter.MyRefreshListPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.adapter.ManageBankCardsListViewAdapter;
import com.ixtefen.view.customviews.MyRefreshListView;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IManageBankCardsView;

import java.util.ArrayList;

/**
 * desc   :管理银行卡Activity
 */

public class ManageBankCardsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyRefreshListView.IMyListViewListener,IManageBankCardsView {

    private static final String mClassName = "ManageBankCardsActivity";
    Context mContext;
    private WalletTitleView mTitle;
    private LinearLayout mLayNoCards;
    private TextView mNoCards;
    private MyRefreshListView mListView;
    private ManageBankCardsListViewAdapter mAdapter;
    /**
     * Holds the last list passed to showData; it is non-null once showData has stored a list, and
     * resetNoDateView reads it.
     */
    private ArrayList<ManageBankCardsBean> mManageBankCardsData;

    ManageBankCardsPresenter mManageBankCardsPresenter;
    MyRefreshListPresenter mListViewPresenter;


    @Override
    public int setLayoutById() {
        // mContext is set here and passed to both presenters in initPresenter, so this must run
        // before initPresenter.
        mContext = this;
        return R.layout.activity_manage_bank_cards;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mLayNoCards = (LinearLayout) findViewById(R.id.manage_bank_cards_no_cards);
        mNoCards = (TextView) findViewById(R.id.nocards);
        mListView = (MyRefreshListView) findViewById(R.id.manage_bank_cards_listview);
        mTitle.setTitle(getString(R.string.mamang_bank_card_title));
        mTitle.setRightClickListener(new TitleRightOnClickListener(), getString(R.string.settings_title));
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());
        // The empty panel stays shown until the first non-null showData call decides otherwise.
        mLayNoCards.setVisibility(View.VISIBLE);

    }

    @Override
    public void initPresenter() {
        mManageBankCardsPresenter = new ManageBankCardsPresenter(this,mContext);
        mListViewPresenter = new MyRefreshListPresenter(mContext,mListView,this,this);
    }

    @Override
    public void initData() {
        // The same empty-string argument is used for the first load and for every reload.
        mManageBankCardsPresenter.loadBankCards("");
    }

    /**
     * 刷新数据
     */

    @Override
    public void showData(ArrayList<ManageBankCardsBean> manageBankCardsData) {
        // A null list is ignored, leaving the current rows and panels as they are.
        if (manageBankCardsData != null) {
            mManageBankCardsData = manageBankCardsData;
            // The first delivery creates and attaches the adapter; later ones pass the new list to
            // the existing adapter instead of replacing it.
            if (null == mAdapter) {
                mAdapter = new ManageBankCardsListViewAdapter(mContext);
                mAdapter.setData(manageBankCardsData);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.myNotifyDataChanged(manageBankCardsData);
            }
            resetNoDateView();
        }
    }

    @Override
    public View setLayoutByView() {
        return null;
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {
        // After a 2000 ms delay on the main thread, this ends the refresh indicator, shows a toast
        // and reloads the whole list; nothing is paged.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListViewPresenter.finishRefresh();
                CommonUtil.showToast(mContext,"下拉刷新");
                mManageBankCardsPresenter.loadBankCards("");
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Works like onRefresh: the same delay, indicator reset and full reload with the same
        // argument, so no further page is requested.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListViewPresenter.finishRefresh();
                CommonUtil.showToast(mContext,"加载更多");
                mManageBankCardsPresenter.loadBankCards("");
            }
        }, 2000);
    }

    public void resetNoDateView(){
        // Must run only after mManageBankCardsData is assigned, as showData does just before
        // calling it. An empty list hides the list view and shows the no-records text.
        if(mManageBankCardsData.size() > 0){
            mListView.setVisibility(View.VISIBLE);
            mLayNoCards.setVisibility(View.GONE);
        }else{
            mLayNoCards.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mNoCards.setText(getString(R.string.trading_records_no_record));
        }
    }

    /**
     * 标题栏右边按钮单击事件监听器
     *
     */
    public class TitleRightOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * 标题栏左边按钮单击事件监听器
     *
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions 0 to 3 each show a short toast with their index; any other position does
        // nothing.
        switch (position){
            case 0:
                Toast.makeText(mContext,"点击0!",Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(mContext,"点击1!",Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(mContext,"点击2!",Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(mContext,"点击3",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
