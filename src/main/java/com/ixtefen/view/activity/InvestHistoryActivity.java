/*
 * Shows a single list in a pull-to-refresh scroll view, under a title bar and a tip block that can
 * be closed. initData asks the presenter for history; getDateHistorySuccess then enables pull-up
 * only when more items are reported and hands invest_refund_list to the list view. Pull-down
 * reloads from the start, and pull-up lets the list view load its next part itself. getDateSuccess
 * is left empty, and both result callbacks end the refresh indicators.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiHistoryBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.presenter.DingqiListPresenter;
import com.ixtefen.view.customviews.DingqiListView;
import com.ixtefen.view.customviews.ScrollViewWithListener;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.IDingqiMyListView;

public class InvestHistoryActivity extends BaseActivity implements IDingqiMyListView {

    DingqiListView mDingqiListView;
    private View mWholeView;
    private Context mContext;
    private ScrollViewWithListener mScrollView;
    DingqiListPresenter mPresenter;
    private String mLastID = "";
    private WalletTitleView mTitle;
    PullToRefreshScrollView mPullRefreshScrollView;

    @Override
    public int setLayoutById() {
        return 0;
    }

    @Override
    public View setLayoutByView() {
        mContext = this;
        mWholeView = View.inflate(IxteFenApplication.getAppContext(), R.layout.activity_invite_history, null);
        // Page index 3 is passed to the list view.
        mDingqiListView = new DingqiListView(this,3);
        mPullRefreshScrollView = new PullToRefreshScrollView(IxteFenApplication.getAppContext());
        mPullRefreshScrollView.setPullLoadEnabled(true);
        mPullRefreshScrollView.setPullRefreshEnabled(true);
        mScrollView = (ScrollViewWithListener) mPullRefreshScrollView.getRefreshableView();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        // The list view itself is the scroll view's only child, with no header content.
        mScrollView.addView(mDingqiListView);
        ((LinearLayout) mWholeView.findViewById(R.id.layout_content_container)).addView(mPullRefreshScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mWholeView;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setTitle("历史出借");
        mTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.ImageV_close_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the tip removes it from the layout.
                findViewById(R.id.layout_tip).setVisibility(View.GONE);
            }
        });

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.loadHistory();
                // A full reload re-enables pull-up and clears the list's load-more bean before new
                // data arrives.
                mPullRefreshScrollView.setPullLoadEnabled(true);
                mDingqiListView.setLoadMoreBean(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up is handed to the list view itself rather than the presenter.
                mDingqiListView.loadMore();
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter = new DingqiListPresenter(mContext, this);
    }

    @Override
    public void initData() {
        mPresenter.loadHistory();
    }

    @Override
    public void getDateSuccess(DingqiMyListBean mybean) {

    }

    @Override
    public void getDateHistorySuccess(DingqiHistoryBean bean) {
        onLoadMoreFinish();
        // Pull-up stays enabled only when refund_has_more is exactly "true"; null, empty or any
        // other value disables it.
        if(!TextUtils.isEmpty(bean.refund_has_more) && bean.refund_has_more.equals("true")){
            mPullRefreshScrollView.setPullLoadEnabled(true);
        }else{
            mPullRefreshScrollView.setPullLoadEnabled(false);
        }
        mDingqiListView.setData(bean.invest_refund_list);
    }

    @Override
    public void getDateFail(BaseBean bean) {
        // A failed load only stops the refresh indicators; the list keeps what it already shows.
        onLoadMoreFinish();
    }

    public void onLoadMoreFinish(){
        mPullRefreshScrollView.onPullUpRefreshComplete();
        mPullRefreshScrollView.onPullDownRefreshComplete();
    }
}
