/*
 * A ViewPager that pauses a delayed auto-scroll task while it is being touched and reschedules it
 * when the touch ends. While a gesture is mostly horizontal, it also asks an optional container
 * view not to intercept touches. The task is an AutoScrollRunnable that holds this pager, and
 * scheduleAutoScroll replaces any pending post with one 4000 ms later. setCurrentItem wraps the
 * index by the adapter's count, so it needs an adapter to be set.
 */
package com.galrono.firstp2p.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * view pager for banner loop
 * remember to call method scheduleAutoScroll after setting adapter
 */
public class InfiniteViewPager extends ViewPager {
    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public boolean autoScroll = true;


    ViewGroup containerView;
    public ViewGroup getContainerView() {
        return containerView;
    }
    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    Handler handler = new Handler();
    private Runnable autoScrollTask = new AutoScrollRunnable(this);

    public void scheduleAutoScroll() {
        // Removing the callback first means repeated calls leave only one post pending.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 4000);
    }

    float lastX, lastY, totalDx, totalDy;
    boolean horizontalSwipe = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture resets the distances summed since the last down event.
                totalDx = totalDy = 0;
                horizontalSwipe = false;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX(), currentY = ev.getY();
                // Absolute deltas are summed, so moving back and forth still adds to the total
                // distance.
                float dx = Math.abs(currentX - lastX);
                float dy = Math.abs(currentY - lastY);

                totalDx += dx;
                totalDy += dy;
                lastX = currentX;
                lastY = currentY;

                // The direction is decided from totals since the down event. For example, 30px
                // horizontal against 10px vertical counts as a horizontal swipe.
                if (totalDx > totalDy) {
                    horizontalSwipe = true;
                } else {
                    horizontalSwipe = false;
                }
                break;
        }
        if (containerView != null) {
            // This runs for every intercepted event, so a down event, which resets the flag to
            // false, releases the container again.
            containerView.requestDisallowInterceptTouchEvent(horizontalSwipe);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A pending scroll is cancelled while the finger is down, and up or cancel
                // schedules a new one.
                handler.removeCallbacks(autoScrollTask);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scheduleAutoScroll();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }


    public int getCurrentIndex() {
        return getCurrentItem();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 0) {
            setCurrentItem(0);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // The index wraps by the page count. For example, 7 with 5 pages selects page 2.
        super.setCurrentItem(item % getAdapter().getCount());
    }
}
