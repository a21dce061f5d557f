/*
 * Connects the shared SearchTextWatcher to the outlets page. It returns that page's hint and logo
 * views, and routes show-all and filter calls to showAllBranches and filterBranches.
 */
package com.galrono.firstp2p.activity;

import android.view.View;

/**
 * 搜索开户网点：输入为空时显示全部网点，否则按名称过滤（末尾保留手工填写一项）。
 */
public class OutletsSearchTextWatcher extends SearchTextWatcher {

    private final SearchBankOutletsActivity activity;

    public OutletsSearchTextWatcher(SearchBankOutletsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected View searchHint() {
        return activity.searchHint;
    }

    @Override
    protected View searchLogo() {
        return activity.searchLogo;
    }

    @Override
    protected void showAll() {
        activity.showAllBranches();
    }

    @Override
    protected void filter(String text) {
        activity.filterBranches(text);
    }
}
