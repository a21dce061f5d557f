/*
 * Adapts SearchBankNameActivity to SearchTextWatcher by handing it the page's hint and logo views
 * and its showAllAreas and filterAreas methods; when each one runs is decided by the base class.
 */
package com.galrono.firstp2p.activity;

import android.view.View;

/**
 * 搜索银行名称：输入为空时显示全部银行，否则按名称过滤。
 */
public class BankNameSearchTextWatcher extends SearchTextWatcher {

    private final SearchBankNameActivity activity;

    public BankNameSearchTextWatcher(SearchBankNameActivity activity) {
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
        activity.showAllAreas();
    }

    @Override
    protected void filter(String text) {
        activity.filterAreas(text);
    }
}
