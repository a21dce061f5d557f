/*
 * Moves the header view, added first with a negative top margin equal to its own height, to show
 * both pulls; changing that single margin shifts the header, the content and the footer together.
 * onInterceptTouchEvent takes a drag once isRefreshViewScroll finds the content at an edge, and
 * onTouchEvent then moves the margin by a fraction of each finger step. On release, the margin
 * decides between starting a refresh and snapping back. mHeaderState and mFooterState drive the
 * hint texts and block new pulls while REFRESHING.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

/**
 * Vertical container (its content comes from the layout) with a header above and a footer below
 * it. Pulling down while the content is at its top opens the header; released past the header's
 * height it calls OnHeaderRefreshListener. Pulling up at the bottom does the same with the footer
 * and OnFooterRefreshListener. The owner ends them with onHeaderRefreshComplete /
 * onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * PULL_UP and PULL_DOWN are values of mPullState, not of the two refresh states.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;
    private static final int PULL_UP = 0;
    private static final int PULL_DOWN = 1;

    private View mHeaderView;
    private View mFooterView;
    private TextView mHeaderTextView;
    private TextView mHeaderUpdateTextView;
    private TextView mFooterTextView;
    private View mContentView;
    private int mHeaderViewHeight;
    private int mFooterViewHeight;
    /**
     * Raw screen Y of the last handled event; raw values keep deltas unaffected while this
     * layout's children shift.
     */
    private int mLastMotionY;
    private int mTouchSlop;
    private int mHeaderState = PULL_TO_REFRESH;
    private int mFooterState = PULL_TO_REFRESH;
    /**
     * Set by isRefreshViewScroll; its default of 0 equals PULL_UP until the first match.
     */
    private int mPullState;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int dp(int v) {
        // Converts dp to px with rounding, e.g. 60 dp at density 1.5 gives 90 px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // These two heights are also the thresholds that every margin comparison below uses.
        mHeaderViewHeight = dp(60);
        mFooterViewHeight = dp(50);

        LinearLayout header = new LinearLayout(context);
        header.setId(R.id.pull_to_refresh_header);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        mHeaderTextView = newText(context, R.string.pull_to_refresh_pull_label);
        // Passing 0 leaves the text unset; this line is shown only after setLastUpdated receives
        // non-empty text.
        mHeaderUpdateTextView = newText(context, 0);
        mHeaderUpdateTextView.setVisibility(View.GONE);
        header.addView(mHeaderTextView);
        header.addView(mHeaderUpdateTextView);
        mHeaderView = header;
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        // The header is hidden above the top edge; -mHeaderViewHeight is the closed position that
        // the touch code keeps testing for.
        headerParams.topMargin = -mHeaderViewHeight;
        // Added in the constructor, before the layout's children are inflated, so it ends up as
        // child 0.
        addView(mHeaderView, 0, headerParams);

        LinearLayout footer = new LinearLayout(context);
        footer.setId(R.id.pull_to_refresh_footer);
        footer.setGravity(Gravity.CENTER);
        mFooterTextView = newText(context, R.string.my_listview_footer_hint_normal);
        footer.addView(mFooterTextView);
        // The footer is only created here; onFinishInflate appends it after the content.
        mFooterView = footer;
    }

    private TextView newText(Context context, int res) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(0xff999999);
        if (res != 0) {
            text.setText(res);
        }
        return text;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the layout's child, between the header and the footer added here.
        if (getChildCount() > 1) {
            // With no child from the layout, mContentView stays null and isRefreshViewScroll never
            // allows a pull.
            mContentView = getChildAt(1);
        }
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
    }

    private LayoutParams headerParams() {
        return (LayoutParams) mHeaderView.getLayoutParams();
    }

    private int getHeaderTopMargin() {
        return headerParams().topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = headerParams();
        params.topMargin = topMargin;
        // Reassigning the params requests a new layout, which moves the header, content and footer
        // as one.
        mHeaderView.setLayoutParams(params);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN is never intercepted, so the content still receives taps; only its start Y
                // is kept.
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY;
                // Moves within the touch slop stay with the child; a longer one is taken only at a
                // content edge whose direction has a listener.
                if (Math.abs(deltaY) > mTouchSlop && isRefreshViewScroll(deltaY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isRefreshViewScroll(int deltaY) {
        // No new pull starts while either refresh runs.
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING || mContentView == null) {
            return false;
        }
        if (mContentView instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) mContentView;
            View first = adapterView.getChildAt(0);
            if (deltaY > 0) {
                // On a list, pulling down is allowed when the list is empty or its first item sits
                // fully at the top.
                if (first == null || (adapterView.getFirstVisiblePosition() == 0 && first.getTop() >= 0)) {
                    mPullState = PULL_DOWN;
                    return mOnHeaderRefreshListener != null;
                }
            } else {
                View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
                // Pulling up needs the adapter's last item to be visible, with the bottom of the
                // last child within this view's height.
                if (last != null && last.getBottom() <= getHeight()
                        && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
                    mPullState = PULL_UP;
                    return mOnFooterRefreshListener != null;
                }
            }
        } else if (mContentView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) mContentView;
            View child = scrollView.getChildAt(0);
            // A ScrollView is at its top when scrollY is 0, and at its bottom when its child's
            // height is no more than this view's height plus scrollY: a 1000 px child, an 800 px
            // view and 200 px scrolled give 1000 <= 1000.
            if (deltaY > 0 && scrollView.getScrollY() == 0) {
                mPullState = PULL_DOWN;
                return mOnHeaderRefreshListener != null;
            } else if (deltaY < 0 && child != null
                    && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
                mPullState = PULL_UP;
                return mOnFooterRefreshListener != null;
            }
        } else if (deltaY > 0) {
            // Any other content view can only be pulled down, and without a top check.
            mPullState = PULL_DOWN;
            return mOnHeaderRefreshListener != null;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY;
                // While the header is closed and no pull applies, the move is only tracked, so the
                // next delta starts from here.
                if (getHeaderTopMargin() == -mHeaderViewHeight && !isRefreshViewScroll(deltaY)) {
                    mLastMotionY = y;
                    break;
                }
                // Otherwise the margin follows the direction recorded by the last matching
                // isRefreshViewScroll.
                if (mPullState == PULL_DOWN) {
                    headerPrepareToRefresh(deltaY);
                } else if (mPullState == PULL_UP) {
                    footerPrepareToRefresh(deltaY);
                }
                // Resetting the reference on every move makes deltaY a per-event step rather than
                // the distance from the touch start.
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                if (mPullState == PULL_DOWN) {
                    // Releasing with the header fully shown (margin 0 or more) starts a refresh;
                    // anything less closes it again.
                    if (topMargin >= 0) {
                        headerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight);
                    }
                } else if (mPullState == PULL_UP) {
                    // The footer needs the margin to reach -(header + footer height), e.g. -110
                    // dp, which means the content has risen by the footer's full height.
                    if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
                        footerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    private int changingHeaderViewTopMargin(int deltaY) {
        // The margin moves by 30% of the finger step: a 100 px drag moves it 30 px.
        float newTopMargin = getHeaderTopMargin() + deltaY * 0.3f;
        // While pulling up, the header may not come down past its hidden position.
        if (deltaY > 0 && mPullState == PULL_UP && Math.abs(getHeaderTopMargin()) <= mHeaderViewHeight) {
            return getHeaderTopMargin();
        }
        // Likewise, during a pull-down, moving back up stops once the header is hidden again.
        if (deltaY < 0 && mPullState == PULL_DOWN && Math.abs(getHeaderTopMargin()) >= mHeaderViewHeight) {
            return getHeaderTopMargin();
        }
        // The cast truncates toward zero, so small steps lean toward margin 0: from -180 px, a
        // +0.9 step gives -179.
        setHeaderTopMargin((int) newTopMargin);
        return (int) newTopMargin;
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // Reaching margin 0 switches to release; the state check keeps the text from being set
        // again on every move.
        if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
            mHeaderTextView.setText(R.string.pull_to_refresh_release_label);
            mHeaderState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight) {
            mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
            mHeaderState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // The footer is ready once the margin passes -(header + footer height), the same threshold
        // used on release.
        if (Math.abs(newTopMargin) >= (mHeaderViewHeight + mFooterViewHeight) && mFooterState != RELEASE_TO_REFRESH) {
            mFooterTextView.setText(R.string.my_listview_footer_hint_ready);
            mFooterState = RELEASE_TO_REFRESH;
        } else if (Math.abs(newTopMargin) < (mHeaderViewHeight + mFooterViewHeight)) {
            mFooterTextView.setText(R.string.my_listview_footer_hint_normal);
            mFooterState = PULL_TO_REFRESH;
        }
    }

    /** Starts a header refresh: the header stays open and the listener is called. */
    public void headerRefreshing() {
        // Public, so the owner can start a refresh without a gesture; REFRESHING blocks new pulls
        // until onHeaderRefreshComplete.
        mHeaderState = REFRESHING;
        setHeaderTopMargin(0);
        mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mFooterState = REFRESHING;
        // A margin of -(header + footer) keeps the header hidden and lifts the content so the
        // footer shows in full.
        int top = mHeaderViewHeight + mFooterViewHeight;
        setHeaderTopMargin(-top);
        mFooterTextView.setText(R.string.my_listview_header_hint_loading);
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    /** Ends a header refresh: the header closes. */
    public void onHeaderRefreshComplete() {
        // Restoring PULL_TO_REFRESH lets isRefreshViewScroll accept pulls again; the footer state
        // is left untouched.
        setHeaderTopMargin(-mHeaderViewHeight);
        mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
        mHeaderState = PULL_TO_REFRESH;
    }

    /** Ends a header refresh and sets the "last updated" text. */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete();
    }

    /** Ends a footer refresh: the footer closes. */
    public void onFooterRefreshComplete() {
        // The footer closes through the header's margin, because that margin is what revealed it.
        setHeaderTopMargin(-mHeaderViewHeight);
        mFooterTextView.setText(R.string.my_listview_footer_hint_normal);
        mFooterState = PULL_TO_REFRESH;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        // Null or empty text hides the line.
        if (!TextUtils.isEmpty(lastUpdated)) {
            mHeaderUpdateTextView.setVisibility(View.VISIBLE);
            mHeaderUpdateTextView.setText(lastUpdated);
        } else {
            mHeaderUpdateTextView.setVisibility(View.GONE);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        mOnFooterRefreshListener = footerRefreshListener;
    }
}
