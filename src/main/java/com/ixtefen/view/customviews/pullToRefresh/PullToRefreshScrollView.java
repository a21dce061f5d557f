package com.ixtefen.view.customviews.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.ixtefen.view.customviews.ScrollViewWithListener;

/**
 * Pull-to-refresh around a ScrollView; the refreshable view is a ScrollViewWithListener, so
 * callers may cast it to listen to its scroll position.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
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
        return isScrolledToBottom(mRefreshableView, getHeight());
    }

    /** Whether the scroll view, shown in a container of the given height, is scrolled to its end. */
    static boolean isScrolledToBottom(ScrollView scrollView, int height) {
        View scrollViewChild = scrollView.getChildAt(0);
        if (null != scrollViewChild) {
            return scrollView.getScrollY() >= (scrollViewChild.getHeight() - height);
        }
        return false;
    }
}
