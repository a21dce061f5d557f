package com.ixtefen.view.customviews.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh for the earn schedule (repayment calendar) screen: the same gestures as
 * PullToRefreshBase with the schedule's own header and footer, and a listener that receives this
 * type.
 */
public abstract class PullToRefreshBase4EarnSchedule<T extends View> extends PullToRefreshBase<T> {

    /** Listener of the two refresh gestures of the earn schedule view. */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(final PullToRefreshBase4EarnSchedule<V> refreshView);

        void onPullUpToRefresh(final PullToRefreshBase4EarnSchedule<V> refreshView);
    }

    public PullToRefreshBase4EarnSchedule(Context context) {
        super(context);
    }

    public PullToRefreshBase4EarnSchedule(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the listener; the base class's calls are passed on with this view. */
    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        if (listener == null) {
            super.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<T>) null);
            return;
        }
        super.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
                listener.onPullDownToRefresh(PullToRefreshBase4EarnSchedule.this);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
                listener.onPullUpToRefresh(PullToRefreshBase4EarnSchedule.this);
            }
        });
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout4EarnSchedule(context);
    }

    @Override
    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout4EarnSchedule(context);
    }
}
