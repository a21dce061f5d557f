package com.ixtefen.view.interfaces;

import com.ixtefen.view.customviews.ScrollViewWithListener;

/**
 * Scroll position listener for ScrollViewWithListener, given the view and the new and old scroll offsets.
 */
public interface ScrollViewListener {
    public void onScrollChanged(ScrollViewWithListener scrollView, int x, int y, int oldx, int oldy);
}
