package com.galrono.firstp2p.activity;

import android.view.View;

/**
 * 搜索开户省份：输入为空时显示全部省份，否则按名称过滤。
 */
public class ProvinceSearchTextWatcher extends SearchTextWatcher {

    private final SearchBankLocationProvinceActivity activity;

    public ProvinceSearchTextWatcher(SearchBankLocationProvinceActivity activity) {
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
        activity.showAllCities();
    }

    @Override
    protected void filter(String text) {
        activity.filterCities(text);
    }
}
