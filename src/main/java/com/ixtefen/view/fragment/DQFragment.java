/*
 * Shows the fixed-term project list by inflating one row per item into a LinearLayout that sits in
 * the parent's pull-to-refresh scroll view. The first page comes from the finance page's data
 * through notifyDataChanged. Later pages are requested by getListDataMore through DingqiPresenter
 * and appended in getDingqiListLoadMore. Both load callbacks report back to the parent
 * LiCaiFragment so its load-more state ends.
 */
package com.ixtefen.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiInvestListBean;
import com.ixtefen.bean.DingqiItemBean;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.presenter.DingqiPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.adapter.DingqiInvestListAdapter;
import com.ixtefen.view.interfaces.IDingqiListView;

import java.util.ArrayList;

/**
 * 定期项目列表：首页数据带来第一页，上拉时（LiCaiFragment）按页加载更多。
 * 列表放在外层的下拉刷新滚动视图里，所以每一行都直接加进一个 LinearLayout。
 */
public class DQFragment extends BaseFragment implements IDingqiListView {

    private LinearLayout mListLayout;
    private DingqiInvestListAdapter mAdapter;
    private DingqiPresenter mPresenter;
    /**
     * All rows loaded so far, in load order; notifyDataChanged replaces them and each loaded page
     * appends to them.
     */
    private final ArrayList<DingqiItemBean> mItems = new ArrayList<DingqiItemBean>();
    private int mPage = 1;
    /**
     * True from getListDataMore until either load callback runs; the parent reads it through
     * getIsLoading.
     */
    private boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dingqi, container, false);
        mListLayout = (LinearLayout) view.findViewById(R.id.lv_content);
        mAdapter = new DingqiInvestListAdapter(getActivity());
        mPresenter = new DingqiPresenter(getActivity(), this);
        // Data may have arrived through notifyDataChanged before the view existed, so rows already
        // held in mItems are drawn now.
        showItems();
        return view;
    }

    @Override
    public String getFragmentName() {
        return "DQFragment";
    }

    /** Shows the first page of projects that came with the finance page's data. */
    public void notifyDataChanged(LicaiBean bean) {
        if (bean == null || bean.dinvest == null) {
            return;
        }
        mItems.clear();
        mItems.addAll(bean.dinvest);
        mPage = 1;
        showItems();
    }

    public boolean getIsLoading() {
        return isLoading;
    }

    /** Loads the page after the last one shown. */
    public void getListDataMore() {
        isLoading = true;
        // Asks for the page after the last one shown, e.g. page 2 while page 1 is showing; mPage
        // advances only when that page arrives.
        mPresenter.loadListPage(mPage + 1);
    }

    @Override
    public <T> void getDingqiListLoadMore(T data, int page) {
        isLoading = false;
        DingqiInvestListBean bean = (DingqiInvestListBean) data;
        if (bean != null && bean.list != null) {
            mItems.addAll(bean.list);
            // mPage takes the page number handed back with the result rather than being
            // incremented here.
            mPage = page;
            showItems();
        }
        LiCaiFragment father = (LiCaiFragment) getParentFragment();
        if (father != null) {
            father.onLoadMoreOver();
            // More pages are reported only when has_more is exactly the string "1"; a null result
            // reports none.
            father.setDingqiHasMore(bean != null && "1".equals(bean.has_more));
        }
    }

    @Override
    public <T> void getDingqiListLoadMoreFail(T data) {
        isLoading = false;
        LiCaiFragment father = (LiCaiFragment) getParentFragment();
        if (father != null) {
            father.onLoadMoreOver();
        }
        BaseBean bean = (BaseBean) data;
        if (bean != null && !CommonUtil.isEmpty(bean.getRespErrorMsg()) && getActivity() != null) {
            CommonUtil.showToast(getActivity(), bean.getRespErrorMsg());
        }
    }

    private void showItems() {
        if (mListLayout == null) {
            return;
        }
        // The adapter gets a copy of mItems, and every row is then rebuilt without reusing old
        // views.
        mAdapter.mNotifyDataSetChange(new ArrayList<DingqiItemBean>(mItems));
        mListLayout.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mListLayout.addView(mAdapter.getView(i, null, mListLayout));
        }
    }
}
