/*
 * Footer for a pull-to-refresh list. It inflates its own layout and reports that layout's height
 * as its content size. Every state hook is left empty, so the footer looks the same in every
 * state.
 */
package com.ixtefen.view.customviews.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.briletro.cqlp2p.R;

public class FooterLoadingLayout4EarnSchedule extends LoadingLayout {

	public FooterLoadingLayout4EarnSchedule(Context context) {
		super(context);
		init(context);
	}

	public FooterLoadingLayout4EarnSchedule(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Start in the RESET state so the base class sees a defined state from construction.
		setState(ILoadingLayout.State.RESET);
	}

	@Override
	public int getContentSize() {
		// Before the first layout pass getHeight() returns 0, so callers may see 0 even when the
		// view exists.
		View view = findViewById(R.id.pull_to_refresh_footer);
		if (view != null) {
			return view.getHeight();
		}
		// If the footer view is not found, fall back to 40 dp in pixels; at density 2.0 this gives
		// 80.
		return (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		// With a null parent, the root's layout_ attributes are not applied during inflation.
		return LayoutInflater.from(context).inflate(R.layout.refresh_footer_for_earn_schedule, null);
	}

	@Override
	protected void onNoMoreData() {
	}

	@Override
	protected void onPullToRefresh() {
	}

	@Override
	protected void onReleaseToRefresh() {
	}

	@Override
	protected void onReset() {
	}

	@Override
	protected void onRefreshing() {
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
	}

	@Override
	protected void onStateChanged(State curState, State oldState) {
		super.onStateChanged(curState, oldState);
	}

}
