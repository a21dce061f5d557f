/*
 * Hosts a scrollable child between a header and a footer in a vertical LinearLayout, and turns
 * vertical drags at the child's ends into scrolls of this container that uncover the header or
 * footer. Negative top and bottom padding, recalculated on each global layout, keeps both hidden
 * at rest. onInterceptTouchEvent decides when to take a move from the child. onTouchEvent feeds
 * the drag to pullHeaderLayout or pullFooterLayout, which switch between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH at the header or footer height. On release, startRefreshing or startLoading
 * calls the listener after the scroll delay, and the owner must call the matching complete method
 * to leave REFRESHING.
 */
package com.ixtefen.view.customviews.pullToRefresh;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixtefen.view.customviews.pullToRefresh.ILoadingLayout.State;

/**
 * Vertical pull-to-refresh container: a header above and a footer below the refreshable view T,
 * both hidden by negative padding. Pulling down at the top of T shows the header; released past
 * the header's height it calls OnRefreshListener.onPullDownToRefresh. Pulling up at the bottom
 * (when pull-load is enabled) does the same with the footer and onPullUpToRefresh. The owner ends
 * a refresh with onPullDownRefreshComplete / onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Listener of the two refresh gestures. */
    public interface OnRefreshListener<V extends View> {
        /** Pulled down and released past the header: reload. */
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        /** Pulled up and released past the footer: load more. */
        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /**
     * Milliseconds for each scroll back, and also the delay before listener calls and completion
     * resets.
     */
    private static final int SCROLL_DURATION = 150;
    /**
     * Finger movement is divided by this, so a 100-pixel drag scrolls the container 40 pixels.
     */
    private static final float OFFSET_RADIO = 2.5f;

    /**
     * Y of the previous touch event, used to compute each move's delta.
     */
    private float mLastMotionY = -1;
    private OnRefreshListener mRefreshListener;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * Pull thresholds taken from the header's and footer's getContentSize.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * Cleared while a completed refresh scrolls back, so no new drag is taken from the child
     * during that time.
     */
    private boolean mInterceptEventEnable = true;
    /**
     * Set once this container claims a gesture; it stays set until UP or CANCEL, so later moves go
     * straight to onTouchEvent.
     */
    private boolean mIsHandledTouchEvent = false;
    private int mTouchSlop;
    /**
     * Copies of the states pushed into the header and footer. REFRESHING means busy for the footer
     * as well; this class never stores LOADING.
     */
    private State mPullDownState = State.NONE;
    private State mPullUpState = State.NONE;
    T mRefreshableView;
    private SmoothScrollRunnable mSmoothScrollRunnable;
    /**
     * Holds T; onSizeChanged gives it an exact height.
     */
    private FrameLayout mRefreshableViewWrapper;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // A null header or footer is checked for throughout, and isPullRefreshEnabled /
        // isPullLoadEnabled then report that pull as off.
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);

        if (null == mRefreshableView) {
            throw new NullPointerException("Refreshable view can not be null.");
        }

        // The wrapped child is added first, then the header goes to index 0 and the footer to the
        // end, giving header, child, footer.
        addRefreshableView(context, mRefreshableView);
        addHeaderAndFooter(context);

        // Re-reads the header and footer heights after each layout, so the padding follows their
        // measured size.
        getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshLoadingViewsSize();
            }
        });
    }

    /** Header and footer heights give the padding that hides them. */
    private void refreshLoadingViewsSize() {
        // Pull thresholds come from getContentSize, which falls back to a dp default before
        // layout; negative values are clamped to 0.
        int headerHeight = (null != mHeaderLayout) ? mHeaderLayout.getContentSize() : 0;
        int footerHeight = (null != mFooterLayout) ? mFooterLayout.getContentSize() : 0;
        if (headerHeight < 0) {
            headerHeight = 0;
        }
        if (footerHeight < 0) {
            footerHeight = 0;
        }
        mHeaderHeight = headerHeight;
        mFooterHeight = footerHeight;

        // The hiding padding uses the full measured heights instead; an unmeasured footer falls
        // back to its threshold.
        headerHeight = (null != mHeaderLayout) ? mHeaderLayout.getMeasuredHeight() : 0;
        footerHeight = (null != mFooterLayout) ? mFooterLayout.getMeasuredHeight() : 0;
        if (0 == footerHeight) {
            footerHeight = mFooterHeight;
        }
        int pLeft = getPaddingLeft();
        // Negative padding pushes the header above and the footer below the visible area; e.g. a
        // 180-pixel header gives a top padding of -180.
        int pTop = -headerHeight;
        int pRight = getPaddingRight();
        int pBottom = -footerHeight;
        // Compared first, so repeated global layouts with unchanged sizes leave the padding
        // untouched.
        if (getPaddingTop() != pTop || getPaddingBottom() != pBottom) {
            setPadding(pLeft, pTop, pRight, pBottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        // The wrapper gets this view's full height, so the child fills the view while the header
        // and footer sit in the padding outside it.
        refreshRefreshableViewSize(w, h);
        // This runs during a layout pass, so the new sizes are applied by a posted requestLayout
        // in a later pass.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public void setOrientation(int orientation) {
        // init also calls this; anything but VERTICAL is refused, since all scrolling is along Y.
        if (LinearLayout.VERTICAL != orientation) {
            throw new IllegalArgumentException("This class only supports VERTICAL orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Off while a finished refresh scrolls back, so the child gets every event.
        if (!isInterceptTouchEventEnabled()) {
            return false;
        }
        if (!isPullLoadEnabled() && !isPullRefreshEnabled()) {
            return false;
        }
        final int action = event.getAction();
        // End of gesture: the claim is released so the next gesture starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once claimed, every later event is taken without further checks.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // DOWN only records the start, and the method returns false for it, so the child
                // still receives taps.
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = event.getY() - mLastMotionY;
                final float absDiff = Math.abs(deltaY);
                // Only a vertical move beyond the touch slop, or any move while refreshing, is
                // taken from the child.
                if (absDiff > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    // The reference Y moves only when a move is taken into account, so slow drags
                    // add up until they pass the slop.
                    mLastMotionY = event.getY();
                    if (isPullRefreshEnabled() && isReadyForPullDown()) {
                        // At the top, a downward pull (deltaY over 0.5) is claimed, or any move
                        // while the container is already scrolled, e.g. pushing a half-shown
                        // header back up.
                        mIsHandledTouchEvent = (Math.abs(getScrollYValue()) > 0 || deltaY > 0.5f);
                        if (mIsHandledTouchEvent) {
                            // The child is also given this move before the gesture is taken from
                            // it.
                            mRefreshableView.onTouchEvent(event);
                        }
                    } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                        // At the bottom, an upward pull (deltaY below -0.5) is claimed, or any
                        // move while the container is already scrolled.
                        mIsHandledTouchEvent = (Math.abs(getScrollYValue()) > 0 || deltaY < -0.5f);
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                if (isPullRefreshEnabled() && isReadyForPullDown()) {
                    // Pull-down is checked first, so it wins when the child is at both ends, e.g.
                    // when its content is shorter than the view.
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // Neither end is reached, so the move is not consumed and the claim flag is
                    // cleared.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a gesture this container claimed can end a pull.
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    if (isReadyForPullDown()) {
                        // Released past the header: refresh; otherwise spring back.
                        if (mPullRefreshEnabled && (mPullDownState == State.RELEASE_TO_REFRESH)) {
                            startRefreshing();
                            handled = true;
                        }
                        // Runs whether or not a refresh started: it settles at the header height
                        // when refreshing, otherwise it scrolls back to 0.
                        resetHeaderLayout();
                    } else if (isReadyForPullUp()) {
                        // Mirrors the header case for the footer and startLoading.
                        if (isPullLoadEnabled() && (mPullUpState == State.RELEASE_TO_REFRESH)) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isPullRefreshEnabled() {
        // Needs both the flag and a header, so a null header turns pull-down off.
        return mPullRefreshEnabled && (null != mHeaderLayout);
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled && (null != mFooterLayout);
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    /**
     * Sets the listener of both refresh gestures. The listener's view type is not checked: the
     * refreshable view passed back is this view.
     */
    public <V extends View> void setOnRefreshListener(OnRefreshListener<V> refreshListener) {
        // Stored as a raw type; both callbacks receive this view.
        mRefreshListener = refreshListener;
    }

    /** Ends a pull-down refresh: the header goes back to rest and hides. */
    public void onPullDownRefreshComplete() {
        // Does nothing unless a pull-down refresh is running, so extra calls are ignored.
        if (isPullRefreshing()) {
            mPullDownState = State.RESET;
            onStateChanged(State.RESET, true);
            // The header's RESET, with its arrow and hint, is applied only after the scroll-back
            // time, so the header keeps its refreshing look while it slides away. Interception is
            // turned back on at the same moment.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    mHeaderLayout.setState(State.RESET);
                }
            }, getSmoothScrollDuration());
            // mPullDownState is already RESET here, so resetHeaderLayout sees no refresh and
            // scrolls to 0.
            resetHeaderLayout();
            // Until the delayed runnable runs, onInterceptTouchEvent returns false, so a new drag
            // cannot grab the header mid-scroll.
            setInterceptTouchEventEnabled(false);
        }
    }

    /** Ends a pull-up load: the footer goes back to rest and hides. */
    public void onPullUpRefreshComplete() {
        // Footer counterpart of onPullDownRefreshComplete, with the same ordering: the state is
        // reset first, then the footer scrolls back, and its RESET look follows after the scroll
        // delay.
        if (isPullLoading()) {
            mPullUpState = State.RESET;
            onStateChanged(State.RESET, false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    mFooterLayout.setState(State.RESET);
                }
            }, getSmoothScrollDuration());
            resetFooterLayout();
            setInterceptTouchEventEnabled(false);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    /** Sets the "last updated" text of the header (and footer). */
    public void setLastUpdatedLabel(CharSequence label) {
        if (null != mHeaderLayout) {
            mHeaderLayout.setLastUpdatedLabel(label);
        }
        if (null != mFooterLayout) {
            mFooterLayout.setLastUpdatedLabel(label);
        }
    }

    /** Starts a pull-down refresh from code, as if the user had pulled. */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        // After delayMillis the header is marked refreshing and scrolled to -mHeaderHeight, fully
        // shown. With smoothScroll false the duration is 0, and SmoothScrollRunnable jumps there
        // at once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int newScrollValue = -mHeaderHeight;
                int duration = smoothScroll ? SCROLL_DURATION : 0;
                // Returns early if already refreshing, but the scroll still happens.
                startRefreshing();
                smoothScrollTo(newScrollValue, duration, 0);
            }
        }, delayMillis);
    }

    /** Creates the view that the user scrolls, e.g. a ScrollView. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when T is scrolled to its top, so a pull down shows the header. */
    protected abstract boolean isReadyForPullDown();

    /** True when T is scrolled to its bottom, so a pull up shows the footer. */
    protected abstract boolean isReadyForPullUp();

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    /**
     * Used as the scroll-back duration and as the delay for listener calls and completion resets,
     * so these line up.
     */
    protected long getSmoothScrollDuration() {
        return SCROLL_DURATION;
    }

    /**
     * Gives the wrapper an exact pixel height equal to this view's height, and only requests a
     * layout when that height changes.
     */
    protected void refreshRefreshableViewSize(int width, int height) {
        if (null != mRefreshableViewWrapper) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
            if (lp.height != height) {
                lp.height = height;
                mRefreshableViewWrapper.requestLayout();
            }
        }
    }

    protected void addRefreshableView(Context context, T refreshableView) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The wrapper gets a fixed height in onSizeChanged so the header and footer can be pulled
        // into view.
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(refreshableView, width, height);
        // 10 pixels until refreshRefreshableViewSize replaces this with the view's real height.
        height = 10;
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(width, height));
    }

    protected void addHeaderAndFooter(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final LoadingLayout headerLayout = mHeaderLayout;
        final LoadingLayout footerLayout = mFooterLayout;
        if (null != headerLayout) {
            // A view that already has a parent cannot be added again, so it is removed first when
            // re-added here.
            if (this == headerLayout.getParent()) {
                removeView(headerLayout);
            }
            // Index 0 puts the header above the child; -1 below appends the footer last.
            addView(headerLayout, 0, params);
        }
        if (null != footerLayout) {
            if (this == footerLayout.getParent()) {
                removeView(footerLayout);
            }
            addView(footerLayout, -1, params);
        }
    }

    protected void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollYValue();
        // scrollY is negative while the header shows. A push up that would pass 0 stops at 0:
        // scrollY -20 and delta -30 give 10, which is >= 0.
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            setScrollTo(0, 0);
            return;
        }
        // Scrolling by -delta moves content down: a delta of 40 takes scrollY from 0 to -40,
        // showing 40 pixels of header.
        setScrollBy(0, -(int) delta);
        if (null != mHeaderLayout && 0 != mHeaderHeight) {
            // Pull progress, e.g. 90 pixels pulled with a 180-pixel header gives 0.5.
            float scale = Math.abs(getScrollYValue()) / (float) mHeaderHeight;
            mHeaderLayout.onPull(scale);
        }
        int scrollY = Math.abs(getScrollYValue());
        // The state is left alone during a refresh, so dragging a refreshing header keeps it
        // REFRESHING.
        if (isPullRefreshEnabled() && !isPullRefreshing()) {
            // More than the header height is needed; at exactly mHeaderHeight the state stays
            // PULL_TO_REFRESH.
            if (scrollY > mHeaderHeight) {
                mPullDownState = State.RELEASE_TO_REFRESH;
            } else {
                mPullDownState = State.PULL_TO_REFRESH;
            }
            mHeaderLayout.setState(mPullDownState);
            // The header's setState only reacts to changes, but this hook is called on every move.
            onStateChanged(mPullDownState, true);
        }
    }

    protected void pullFooterLayout(float delta) {
        int oldScrollY = getScrollYValue();
        // scrollY is positive while the footer shows. A push down past 0 stops at 0: scrollY 20
        // and delta 30 give -10.
        if (delta > 0 && (oldScrollY - delta) <= 0) {
            setScrollTo(0, 0);
            return;
        }
        setScrollBy(0, -(int) delta);
        if (null != mFooterLayout && 0 != mFooterHeight) {
            float scale = Math.abs(getScrollYValue()) / (float) mFooterHeight;
            mFooterLayout.onPull(scale);
        }
        int scrollY = Math.abs(getScrollYValue());
        if (isPullLoadEnabled() && !isPullLoading()) {
            // As for the header, the footer height must be exceeded before a release loads.
            if (scrollY > mFooterHeight) {
                mPullUpState = State.RELEASE_TO_REFRESH;
            } else {
                mPullUpState = State.PULL_TO_REFRESH;
            }
            mFooterLayout.setState(mPullUpState);
            onStateChanged(mPullUpState, false);
        }
    }

    protected void resetHeaderLayout() {
        final int scrollY = Math.abs(getScrollYValue());
        final boolean refreshing = isPullRefreshing();
        // A refresh showing no more than the header height is scrolled away to 0; only one pulled
        // beyond the header settles at -mHeaderHeight. E.g. with a 180-pixel header, releasing at
        // 250 settles at -180, while releasing at 120 during a refresh hides it and the refresh
        // goes on.
        if (refreshing && scrollY <= mHeaderHeight) {
            smoothScrollTo(0);
            return;
        }
        if (refreshing) {
            smoothScrollTo(-mHeaderHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    protected void resetFooterLayout() {
        int scrollY = Math.abs(getScrollYValue());
        boolean isPullLoading = isPullLoading();
        if (isPullLoading && scrollY <= mFooterHeight) {
            smoothScrollTo(0);
            return;
        }
        if (isPullLoading) {
            // Settles at +mFooterHeight, keeping the footer fully in view below the child.
            smoothScrollTo(mFooterHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    protected boolean isPullRefreshing() {
        // Both checks read REFRESHING; the footer's loading state is stored as REFRESHING too.
        return (mPullDownState == State.REFRESHING);
    }

    protected boolean isPullLoading() {
        return (mPullUpState == State.REFRESHING);
    }

    /** Enters the refreshing state and calls the listener's onPullDownToRefresh. */
    @SuppressWarnings("unchecked")
    protected void startRefreshing() {
        // Returns early when already refreshing, so a repeated release or doPullRefreshing calls
        // the listener once per refresh.
        if (isPullRefreshing()) {
            return;
        }
        mPullDownState = State.REFRESHING;
        onStateChanged(State.REFRESHING, true);
        if (null != mHeaderLayout) {
            mHeaderLayout.setState(State.REFRESHING);
        }
        if (null != mRefreshListener) {
            // The listener is called on the UI thread after the scroll duration, so the header
            // settles before the work starts.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }, getSmoothScrollDuration());
        }
    }

    /** Enters the loading state and calls the listener's onPullUpToRefresh. */
    @SuppressWarnings("unchecked")
    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        // The footer's LoadingLayout maps REFRESHING to onRefreshing, as it would LOADING.
        mPullUpState = State.REFRESHING;
        onStateChanged(State.REFRESHING, false);
        if (null != mFooterLayout) {
            mFooterLayout.setState(State.REFRESHING);
        }
        if (null != mRefreshListener) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }, getSmoothScrollDuration());
        }
    }

    /** Hook for subclasses: the header (isPullDown) or footer state changed. */
    protected void onStateChanged(State state, boolean isPullDown) {
    }

    private void setScrollTo(int x, int y) {
        scrollTo(x, y);
    }

    private void setScrollBy(int x, int y) {
        scrollBy(x, y);
    }

    private int getScrollYValue() {
        return getScrollY();
    }

    private void smoothScrollTo(int newScrollValue) {
        smoothScrollTo(newScrollValue, getSmoothScrollDuration(), 0);
    }

    private void smoothScrollTo(int newScrollValue, long duration, long delayMillis) {
        // Any running scroll is stopped first, so only the newest animation moves scrollY.
        if (null != mSmoothScrollRunnable) {
            mSmoothScrollRunnable.stop();
        }
        int oldScrollValue = this.getScrollYValue();
        // Nothing is posted when already at the target.
        boolean post = (oldScrollValue != newScrollValue);
        if (post) {
            mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
        }
        if (post) {
            if (delayMillis > 0) {
                postDelayed(mSmoothScrollRunnable, delayMillis);
            } else {
                post(mSmoothScrollRunnable);
            }
        }
    }

    private void setInterceptTouchEventEnabled(boolean enabled) {
        mInterceptEventEnable = enabled;
    }

    private boolean isInterceptTouchEventEnabled() {
        return mInterceptEventEnable;
    }

    /** Scrolls this view from one value to another over the duration, frame by frame. */
    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator mInterpolator;
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;
        private boolean mContinueRunning = true;
        private long mStartTime = -1;
        private int mCurrentY = -1;

        public SmoothScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mDuration = duration;
            mInterpolator = new DecelerateInterpolator();
        }

        @Override
        public void run() {
            // A zero duration jumps straight to the target.
            if (mDuration <= 0) {
                setScrollTo(0, mScrollToY);
                return;
            }
            // The first run only records the start time; scrolling begins on the next frame.
            if (mStartTime == -1) {
                mStartTime = SystemClock.uptimeMillis();
            } else {
                final long oneSecond = 1000;
                // Elapsed time is scaled to 0..1000 and clamped; e.g. 75 ms into a 150 ms scroll
                // gives 500, halfway in time.
                long normalizedTime = (oneSecond * (SystemClock.uptimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, oneSecond), 0);
                // The decelerating curve maps the time fraction to distance, fast at first. From
                // -180 to 0 at 0.5 it gives 0.75, so deltaY is round(-180 * 0.75) = -135 and
                // scrollY becomes -45.
                final int deltaY = Math.round((mScrollFromY - mScrollToY)
                        * mInterpolator.getInterpolation(normalizedTime / (float) oneSecond));
                mCurrentY = mScrollFromY - deltaY;
                setScrollTo(0, mCurrentY);
            }
            // Reposts every 16 ms until the target is reached or stop is called. At a time
            // fraction of 1 the curve gives exactly 1, so the target is reached and the loop ends.
            if (mContinueRunning && mScrollToY != mCurrentY) {
                PullToRefreshBase.this.postDelayed(this, 16);
            }
        }

        public void stop() {
            // Clears the flag for a run already in progress and removes any pending one.
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }
}
