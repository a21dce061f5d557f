package com.ixtefen.plugin.views;

/**
 * Listener of PullXListView: a pull-down refresh, and a request for the next page.
 */
public interface PullXListViewListener {
    void onRefresh();

    void onLoadMore();
}
