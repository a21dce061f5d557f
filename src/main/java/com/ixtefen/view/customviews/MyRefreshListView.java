/*
 * Extends ListView with a header whose height grows as the user drags down at the top, and a
 * footer whose bottom padding grows as they drag up at the bottom. onTouchEvent divides the drag
 * distance by 1.8 and applies it to these sizes. On release it may start a refresh or load-more
 * through IMyListViewListener, and it animates the size back with a Scroller that computeScroll
 * steps each frame. The list registers itself as its own scroll listener to learn the item count
 * and forwards events to any listener set with setOnScrollListener. The header is added at
 * construction and the footer at the first setAdapter; the owner ends work with stopRefresh and
 * stopLoadMore.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

/**
 * ListView with pull-down refresh and pull-up (or tap) load more. Pulling the header down past
 * its height and releasing calls IMyListViewListener.onRefresh; pulling the footer up (or
 * tapping it) calls onLoadMore. The owner ends them with stopRefresh / stopLoadMore.
 */
public class MyRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** Listener of the refresh and load-more gestures. */
    public interface IMyListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The header hint text changes only on a transition between these states.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * Tells computeScroll which value the Scroller drives: the header height or the footer's
     * bottom padding.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * The footer becomes READY once its bottom padding passes 50 raw pixels; this value is not
     * scaled by density.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * The finger moves 1.8 times as far as the view grows, so a 90 px drag adds 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no drag is being tracked; every event other than down or move sets it back.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    private IMyListViewListener mListViewListener;

    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContent;
    private TextView mHeaderHintView;
    private TextView mHeaderTimeView;
    /**
     * This is 60dp, the height a pull must exceed to start a refresh and the height kept while the
     * refresh runs.
     */
    private int mHeaderViewHeight;
    private int mHeaderState = STATE_NORMAL;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private LinearLayout mFooterView;
    private TextView mFooterHintView;
    private int mFooterState = STATE_NORMAL;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    /**
     * Taken from onScroll, where the count includes header and footer rows; a last visible
     * position of count-1 means the bottom row is on screen.
     */
    private int mTotalItemCount;
    private int mScrollBack;

    public MyRefreshListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public MyRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public MyRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * Rounds to the nearest pixel: 12dp at density 1.5 gives 18.5, which truncates to 18.
     */
    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context);
        // Calls super because this class's own setOnScrollListener only stores the listener.
        super.setOnScrollListener(this);

        // Header: its visible height grows while pulling (starts at 0).
        mHeaderView = new LinearLayout(context);
        // Bottom gravity pins the content to the header's bottom edge, so it slides into view as
        // the height grows from 0.
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setId(R.id.xlistview_header_content);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderViewHeight = dp(60);
        mHeaderHintView = newText(context, R.id.xlistview_header_hint_textview, R.string.my_listview_header_hint_normal);
        mHeaderTimeView = newText(context, R.id.xlistview_header_time, 0);
        mHeaderTimeView.setVisibility(View.GONE);
        mHeaderContent.addView(mHeaderHintView);
        mHeaderContent.addView(mHeaderTimeView);
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight));
        // Starts at height 0, so the header takes no space until pulled; list headers need
        // AbsListView.LayoutParams.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);

        // Footer: a tappable "load more" line, hidden until pull-load is enabled.
        mFooterView = new LinearLayout(context);
        mFooterView.setId(R.id.xlistview_footer_content);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, dp(12), 0, dp(12));
        mFooterHintView = newText(context, R.id.xlistview_footer_hint_textview, R.string.my_listview_footer_hint_normal);
        mFooterView.addView(mFooterHintView);
        mFooterView.setVisibility(View.GONE);
        // A tap loads more as well; startLoadMore ignores the tap while loading or disabled.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private TextView newText(Context context, int id, int textRes) {
        TextView text = new TextView(context);
        text.setId(id);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(0xff999999);
        if (textRes != 0) {
            text.setText(textRes);
        }
        return text;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any other footer the owner added.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE rather than GONE keeps the content's 60dp layout, so the header's pull
        // geometry doesn't change.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.setVisibility(View.GONE);
        } else {
            // Enabling clears any loading flag and resets the hint, so a load-more can start
            // again.
            mPullLoading = false;
            mFooterView.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
        }
    }

    /** Ends a refresh: the header closes. */
    public void stopRefresh() {
        // Acts only while a refresh runs, so extra calls change nothing.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            // With the flag already cleared, resetHeaderHeight animates the header to 0.
            resetHeaderHeight();
        }
    }

    /** Ends a load more: the footer shows its normal hint again. */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    /** Sets the "last updated" text under the header hint. */
    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(time);
        // A null or empty time hides the line.
        mHeaderTimeView.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
    }

    public void setMyListViewListener(IMyListViewListener l) {
        mListViewListener = l;
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    public boolean isLoadingMore() {
        return mPullLoading;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the listener instead of replacing the list's own, which must stay registered to
        // keep mTotalItemCount current.
        mScrollListener = l;
    }

    private void setHeaderState(int state) {
        // Skipping an unchanged state avoids setting the hint text on every move event.
        if (state == mHeaderState) {
            return;
        }
        switch (state) {
            case STATE_READY:
                mHeaderHintView.setText(R.string.my_listview_header_hint_ready);
                break;
            case STATE_LOADING:
                mHeaderHintView.setText(R.string.my_listview_header_hint_loading);
                break;
            default:
                mHeaderHintView.setText(R.string.my_listview_header_hint_normal);
                break;
        }
        mHeaderState = state;
    }

    private void setFooterState(int state) {
        switch (state) {
            case STATE_READY:
                mFooterHintView.setText(R.string.my_listview_footer_hint_ready);
                break;
            case STATE_LOADING:
                mFooterHintView.setText(R.string.my_listview_header_hint_loading);
                break;
            default:
                mFooterHintView.setText(R.string.my_listview_footer_hint_normal);
                break;
        }
        mFooterState = state;
    }

    private int getVisibleHeaderHeight() {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Returns 0 before layout params exist.
        return lp == null ? 0 : lp.height;
    }

    private void setVisibleHeaderHeight(int height) {
        // Clamps at 0, so pushing up past closed leaves the header shut rather than negative.
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setVisibleHeaderHeight((int) delta + getVisibleHeaderHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // At density 2.0 the threshold is 120 px, so 121 px turns the hint to READY and 120 px
            // keeps it NORMAL.
            setHeaderState(getVisibleHeaderHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list pinned to its top row while the header grows.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getVisibleHeaderHeight();
        if (height == 0) {
            return;
        }
        // While refreshing and pulled less than the header, keep it as it is.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // The target is 0, or the header height when a refresh runs and the header is over-pulled.
        // Example: refreshing at 200 px with a 120 px header scrolls by -80 to 120.
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLL_BACK_HEADER;
        // Only the y value is animated; computeScroll applies each step as the header height.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        if (mEnablePullLoad && !mPullLoading) {
            // delta is positive when pulling up, because the caller negates it; the padding never
            // goes below 0.
            int bottom = mFooterView.getPaddingBottom() + (int) delta;
            if (bottom < 0) {
                bottom = 0;
            }
            // At density 2.0 the base padding is 24 px, so a 30 px stretch gives 54, which is over
            // 50 and READY.
            setFooterState(bottom > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
            // The top padding stays at 12dp; only the bottom stretches.
            mFooterView.setPadding(0, dp(12), 0, bottom);
        }
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getPaddingBottom();
        int normal = dp(12);
        // Animates only when the padding is stretched past its 12dp base.
        if (bottomMargin > normal) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, normal - bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        // Guards against starting a second refresh while one is running.
        if (mPullRefreshing) {
            return;
        }
        // The flag is set before the listener runs, so isRefreshing returns true inside onRefresh
        // and a stopRefresh call from there takes effect.
        mPullRefreshing = true;
        setHeaderState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        // Likewise set before onLoadMore, so a stopLoadMore from inside the callback clears it.
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last position when the first event seen is not a down, so the first move
        // doesn't measure from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used, so the delta is unaffected by the list
                // scrolling or the header resizing under the finger.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header branch wins at the top. It also runs when pulling up while the header
                // is open, so the header can shrink back.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
                    // At the top and pulling down: open the header.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getPaddingBottom() > dp(12) || deltaY < 0)) {
                    // At the bottom and pulling up: stretch the footer.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Covers up, cancel and any other action; each ends the drag.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only if the header was released past its full height;
                    // resetHeaderHeight then settles it at that height.
                    if (mEnablePullRefresh && getVisibleHeaderHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // A load starts only if the footer reached READY during the drag.
                    if (mEnablePullLoad && mFooterState == STATE_READY) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event always reaches ListView, so normal scrolling and taps still work alongside the
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs. Each step sets the height or padding, and
        // postInvalidate asks for the next frame until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                setVisibleHeaderHeight(mScroller.getCurrY());
            } else {
                mFooterView.setPadding(0, dp(12), 0, mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Records the count before forwarding the event, because onTouchEvent compares against it
        // at the bottom of the list.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
