/*
 * Gives the LoadingLayout base a footer view inflated from refresh_footer and answers each of its
 * state hooks by changing a single hint text.
 */
package com.ixtefen.view.customviews.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

/**
 * Default pull-up footer: a hint text for "pull up to load more", "release to load" and
 * "loading".
 */
public class FooterLoadingLayout extends LoadingLayout {
    private TextView mHintView;

    public FooterLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // If refresh_footer has no pull_to_refresh_text, mHintView stays null and every hook below
        // throws.
        mHintView = (TextView) findViewById(R.id.pull_to_refresh_text);
        setState(State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.refresh_footer, null);
    }

    @Override
    public int getContentSize() {
        View view = findViewById(R.id.pull_to_refresh_footer);
        // The measured height is used once laid out; before that, or without such a view, 50 dp is
        // assumed and truncated, e.g. 75 px at density 1.5.
        if (null != view && view.getHeight() > 0) {
            return view.getHeight();
        }
        return (int) (50 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onReset() {
        mHintView.setText(R.string.my_listview_footer_hint_normal);
    }

    @Override
    protected void onPullToRefresh() {
        mHintView.setText(R.string.my_listview_footer_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintView.setText(R.string.my_listview_footer_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        // The refreshing state reuses the string resource named for the header's loading hint.
        mHintView.setText(R.string.my_listview_header_hint_loading);
    }

    @Override
    protected void onNoMoreData() {
        mHintView.setText(R.string.my_listview_footer_hint_no_more);
    }
}
