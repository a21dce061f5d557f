/*
 * Gives the earn schedule's pull-to-refresh widget a ScrollViewWithListener as its scrolling
 * content and decides when each gesture may start: pull-down only at scroll offset zero, pull-up
 * once the end of the content is reached, using the same bottom test as PullToRefreshScrollView.
 */
package com.ixtefen.view.customviews.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ixtefen.view.customviews.ScrollViewWithListener;

/**
 * The earn schedule's pull-to-refresh ScrollView; its refreshable view is a
 * ScrollViewWithListener.
 */
public class PullToRefreshScrollView4EarnSchedule extends PullToRefreshBase4EarnSchedule<ScrollView> {

    public PullToRefreshScrollView4EarnSchedule(Context context) {
        super(context);
    }

    public PullToRefreshScrollView4EarnSchedule(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollViewWithListener(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // The bottom test is scrollY >= child height minus this view's height, so 1500 px of
        // content in a 600 px view counts as bottom from scrollY 900; with no child it is false.
        return PullToRefreshScrollView.isScrolledToBottom(mRefreshableView, getHeight());
    }
}
