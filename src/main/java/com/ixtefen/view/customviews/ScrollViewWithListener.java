package com.ixtefen.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position changes to a listener (either listener type).
 */
public class ScrollViewWithListener extends ScrollView {

    /** Scroll listener given the new and old scroll offsets. */
    public interface ScrollViewListener {
        void onScrollViewScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollViewListener mScrollViewListener;
    private com.ixtefen.view.interfaces.ScrollViewListener mViewListener;

    public ScrollViewWithListener(Context context) {
        super(context);
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    public void setScrollViewListener(com.ixtefen.view.interfaces.ScrollViewListener scrollViewListener) {
        this.mViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollViewScrollChanged(x, y, oldx, oldy);
        }
        if (mViewListener != null) {
            mViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
