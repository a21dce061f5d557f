/*
 * Extends ListView with a hand-built header and footer. The header sits above the rows, hidden by
 * a top padding of minus its height, and touch moves at the top of the list change that padding.
 * The footer is a text row that also reacts to taps. State lives in the refreshing and loadingMore
 * flags: they are set when onRefresh or onLoadMore fires and cleared only by stopRefresh or
 * stopLoadMore, so the owner must call those when its request ends. While either flag is set no
 * load-more starts, and no pull starts while refreshing.
 */
package com.ixtefen.plugin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list with pull-down refresh and load-more: pulled down from the top past its header's height
 * and let go, it calls onRefresh until stopRefresh; scrolled to its end (or its footer tapped), it
 * calls onLoadMore until stopLoadMore. The header is the list's row 0, so item positions start at
 * 1.
 */
public class PullXListView extends ListView implements AbsListView.OnScrollListener {

    /** The header moves a third of the finger's way. */
    private static final int RATIO = 3;

    private LinearLayout headerView;
    private TextView headerText;
    private ProgressBar headerProgress;
    private LinearLayout footerView;
    private TextView footerText;
    private int headerHeight;
    /**
     * -1 marks that no previous touch position is known; the next event then takes its own Y as
     * the start.
     */
    private float lastY = -1;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private PullXListViewListener listener;

    public PullXListView(Context context) {
        super(context);
        init(context);
    }

    public PullXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 60dp converted to pixels and rounded to the nearest, e.g. density 2.0 gives 120.5,
        // stored as 120.
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setIndeterminate(true);
        headerProgress.setVisibility(View.GONE);
        row.addView(headerProgress, new LinearLayout.LayoutParams(headerHeight / 2, headerHeight / 2));
        headerText = new TextView(context);
        headerText.setTextColor(0xff999999);
        headerText.setText("下拉刷新");
        row.addView(headerText);
        headerView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        // A negative top padding equal to the header's height pushes the row out of view; padding
        // 0 shows it fully.
        headerView.setPadding(0, -headerHeight, 0, 0);
        // Added as not selectable, so the header row does not count as an item click.
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerText = new TextView(context);
        footerText.setTextColor(0xff999999);
        footerText.setText("查看更多");
        int pad = headerHeight / 4;
        footerText.setPadding(0, pad, 0, pad);
        footerView.addView(footerText);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // Registered through super so the list receives its own scroll state changes, which it
        // uses to trigger load-more at the end.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(PullXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            resetHeader();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // A disabled footer also stops load-more by scrolling or tapping, since startLoadMore
        // checks this flag.
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        resetHeader();
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerText.setText("查看更多");
    }

    private void resetHeader() {
        headerView.setPadding(0, -headerHeight, 0, 0);
        headerProgress.setVisibility(View.GONE);
        headerText.setText("下拉刷新");
    }

    private void startLoadMore() {
        // Only one load-more runs at a time, none starts during a refresh, and without a listener
        // the footer text stays unchanged.
        if (!pullLoadEnabled || loadingMore || refreshing || listener == null) {
            return;
        }
        loadingMore = true;
        footerText.setText("正在加载...");
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the start position when the last gesture ended and no down event has been seen
        // since.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulls only when the header row is the first visible position, and the header is
                // either already partly out or the finger moves down. That way an upward move at
                // the top still shrinks an open header.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (headerView.getPaddingTop() > -headerHeight || deltaY > 0)) {
                    // Example: with headerHeight 120 and padding -120, a 90px downward move adds
                    // 30, giving -90. The result is clamped between -120 and 120, and at 0 or more
                    // the header is fully out and reads 松开刷新.
                    int top = headerView.getPaddingTop() + (int) (deltaY / RATIO);
                    top = Math.max(-headerHeight, Math.min(top, headerHeight));
                    headerView.setPadding(0, top, 0, 0);
                    headerText.setText(top >= 0 ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                    // Consumes the move so the list itself does not scroll while the header is
                    // being dragged.
                    return true;
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the gesture and decides what the
                // header does next.
                lastY = -1;
                if (!refreshing && headerView.getPaddingTop() > -headerHeight) {
                    // Releasing with the header fully out starts a refresh, pinning the header at
                    // padding 0 until stopRefresh. A partial pull, or one with no listener set,
                    // hides the header again.
                    if (headerView.getPaddingTop() >= 0 && listener != null) {
                        refreshing = true;
                        headerView.setPadding(0, 0, 0, 0);
                        headerProgress.setVisibility(View.VISIBLE);
                        headerText.setText("正在刷新...");
                        listener.onRefresh();
                    } else {
                        resetHeader();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when the footer is visible
        // once scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
