package com.galrono.firstp2p.activity;

import android.view.View;

/**
 * 搜索投资地区：输入为空时显示全部地区，否则按名称过滤。
 */
public class SearchAreaTextWatcher extends SearchTextWatcher {

    private final SearchAreaActivity activity;

    public SearchAreaTextWatcher(SearchAreaActivity activity) {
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
        activity.filterAreas(text);
    }
}
