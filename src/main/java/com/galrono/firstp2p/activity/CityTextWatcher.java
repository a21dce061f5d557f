/*
 * Points the shared SearchTextWatcher base class at the bank-city page. It supplies that page's
 * hint and logo views, and routes show-all to refreshList and filtering to filterCities.
 */
package com.galrono.firstp2p.activity;

import android.view.View;

/**
 * 搜索开户城市：输入为空时显示全部城市，否则按名称过滤。
 */
public class CityTextWatcher extends SearchTextWatcher {

    private final SearchBankLocatinCityActivity activity;

    public CityTextWatcher(SearchBankLocatinCityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected View searchHint() {
        return activity.searchHintText;
    }

    @Override
    protected View searchLogo() {
        return activity.searchLogo;
    }

    @Override
    protected void showAll() {
        activity.refreshList();
    }

    @Override
    protected void filter(String text) {
        activity.filterCities(text);
    }
}
