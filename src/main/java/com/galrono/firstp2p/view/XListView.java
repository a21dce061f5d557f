/*
 * A ListView with a pull-down header and a load-more footer. As the finger drags down from the
 * top, onTouchEvent grows the header, and on release past a threshold it calls onRefresh. The
 * footer calls onLoadMore when it is tapped or when scrolling stops at the last row. The
 * refreshing and loadingMore flags block new triggers until the host calls stopRefresh or
 * stopLoadMore. startLoadMore also does nothing while a refresh runs, and the footer is attached
 * only by setPullLoadEnable(true).
 */
package com.galrono.firstp2p.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的列表。
 * 在顶部下拉超过 PULL_REFRESH_DISTANCE 松开时刷新（onRefresh）；滚到底部或点击底部栏时加载更多（onLoadMore）。
 * 数据到达后调用 stopRefresh / stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 刷新、加载更多的监听 */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Adds no methods, so setXListViewListener takes either interface.
     */
    public interface XListViewListener extends IXListViewListener {
    }

    /**
     * Header height in pixels that a release must exceed to start a refresh; the header is also
     * held at this height while refreshing.
     */
    private static final int PULL_REFRESH_DISTANCE = 120;
    /**
     * Only half of each finger movement goes into the header, so a 40 px drag grows it by 20 px.
     */
    private static final float PULL_RATIO = 0.5f;

    private IXListViewListener listener;
    private LinearLayout headerView;
    private TextView headerHint;
    private XListViewFooter footerView;
    /**
     * Keeps addFooterView and removeFooterView from running twice in a row.
     */
    private boolean footerAdded;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    /**
     * Never negative; setHeaderHeight writes it and the header's layout height together.
     */
    private int headerHeight;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Starts with a zero-height, non-selectable header row and a footer that exists but is not
     * attached. The list registers itself through super.setOnScrollListener so that its own scroll
     * events reach onScrollStateChanged.
     */
    private void init(Context context) {
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerView.addView(headerHint);
        // Runs before addHeaderView, while the header has no layout params, so setHeaderHeight
        // creates AbsListView.LayoutParams for it.
        setHeaderHeight(0);
        addHeaderView(headerView, null, false);
        footerView = new XListViewFooter(context);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    /** 下拉头部，可设置背景色 */
    public View getHeaderView() {
        return headerView;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Disabling collapses the header at once, but a refresh already under way keeps refreshing set
     * until stopRefresh.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /**
     * The footer is reset to state 0 each time it is attached.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable && !footerAdded) {
            addFooterView(footerView, null, false);
            footerAdded = true;
            footerView.setState(0);
        } else if (!enable && footerAdded) {
            removeFooterView(footerView);
            footerAdded = false;
        }
    }

    /**
     * Call this when refresh data arrives; until then pulls are ignored and the header stays open.
     */
    public void stopRefresh() {
        refreshing = false;
        headerHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        if (footerAdded) {
            footerView.setState(0);
        }
    }

    /**
     * Clamps to 0, so dragging up past the top cannot give a negative height. Existing params are
     * reused and new ones are made only on the first call.
     */
    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        }
        lp.height = headerHeight;
        headerView.setLayoutParams(lp);
    }

    private void startLoadMore() {
        // Repeated idle scrolls at the bottom therefore call onLoadMore only once until
        // stopLoadMore clears loadingMore.
        if (!pullLoadEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerView.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Covers a move that arrives without a recorded down, so the first delta is 0
                // instead of a jump.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                // Example: lastY 500 and raw Y 540 give deltaY 40, and the header grows by 20.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Resizes only while the first row shows and the header is already open or the
                // finger moves down. An open header therefore shrinks on an upward drag, while a
                // closed one stays shut.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    setHeaderHeight(headerHeight + (int) (deltaY * PULL_RATIO));
                    headerHint.setText(headerHeight > PULL_REFRESH_DISTANCE ? "松开刷新" : "下拉刷新");
                }
                break;
            // Any other action, such as up or cancel, ends the gesture. A 130 px header starts a
            // refresh and snaps to 120, while an 80 px header collapses to 0. During a refresh the
            // header is left as is.
            default:
                lastY = -1;
                if (pullRefreshEnable && !refreshing && headerHeight > PULL_REFRESH_DISTANCE) {
                    refreshing = true;
                    headerHint.setText("正在刷新...");
                    setHeaderHeight(PULL_REFRESH_DISTANCE);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        // The event always reaches ListView as well, so normal scrolling keeps working during a
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires only when scrolling stops
        // with the footer row in view.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1 && footerAdded) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
