package com.ixtefen.view.interfaces;

/**
 * Fixed-term (dingqi) product list screen: a loaded page (with its page number) or a failed load.
 */
public interface IDingqiListView {
    public <T> void getDingqiListLoadMore(T data, int page);

    public <T> void getDingqiListLoadMoreFail(T data);
}
