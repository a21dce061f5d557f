/*
 * A pull-to-refresh header that inflates its own layout, finds its container, arrow and hint
 * views, and reports a content height. Reset is the only state hook that changes content: it stops
 * the arrow animation and restores the normal hint.
 */
package com.ixtefen.view.customviews.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

public class HeaderLoadingLayout4EarnSchedule extends LoadingLayout {
	private static final int ROTATE_ANIM_DURATION = 150;

	private LinearLayout mHeaderContainer;
	private ImageView mArrowImageView;
	private TextView mHintTextView;

	public HeaderLoadingLayout4EarnSchedule(Context context) {
		super(context);
		init(context);
	}

	public HeaderLoadingLayout4EarnSchedule(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Runs after the base constructor, so the views are looked up in whatever layout is attached
	 * by then; any view not found leaves its field null.
	 */
	private void init(Context context) {
		mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header);
		mArrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_image);
		mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_text);
	}

	@Override
	public int getContentSize() {
		if (null != mHeaderContainer) {
			return mHeaderContainer.getHeight();
		}

		// Fallback of 60dp in pixels, truncated: density 1.5 gives 90.
		return (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		// Inflated without a parent, so the root's layout attributes are not applied here.
		return LayoutInflater.from(context).inflate(R.layout.refresh_header_for_earn_schedule, null);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
	}

	@Override
	protected void onStateChanged(State curState, State oldState) {
		// The arrow is shown on every state change, before the base class handles the new state.
		mArrowImageView.setVisibility(View.VISIBLE);

		super.onStateChanged(curState, oldState);
	}

	@Override
	protected void onReset() {
		mArrowImageView.clearAnimation();
		mHintTextView.setText(R.string.my_listview_header_hint_normal);
	}

	@Override
	protected void onPullToRefresh() {
	}

	@Override
	protected void onReleaseToRefresh() {
	}

	@Override
	protected void onRefreshing() {
	}
}
