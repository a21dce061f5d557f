package com.ixtefen.view.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that pages on by itself while setLooperPic(true) (one page every few seconds) and,
 * with boundary looping on, goes from the last page back to the first. Touches are reported to
 * an OnDispatchTouchEventListener before the pager handles them.
 */
public class LoopViewPager extends ViewPager {

    /** Hears every touch event that reaches the pager. */
    public interface OnDispatchTouchEventListener {
        void onDispatchKeyEvent(MotionEvent ev);
    }

    private static final long LOOP_INTERVAL = 3000;

    private boolean mBoundaryLooping = true;
    private boolean mLooperPic = false;
    private OnDispatchTouchEventListener mDispatchListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            if (!mLooperPic) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next >= count) {
                    if (mBoundaryLooping) {
                        setCurrentItem(0, false);
                    }
                } else {
                    setCurrentItem(next, true);
                }
            }
            mHandler.postDelayed(this, LOOP_INTERVAL);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether paging past the last page goes back to the first. */
    public void setBoundaryLooping(boolean boundaryLooping) {
        mBoundaryLooping = boundaryLooping;
    }

    public boolean isBoundaryLooping() {
        return mBoundaryLooping;
    }

    /** Starts (true) or stops (false) the automatic paging. */
    public void setLooperPic(boolean looperPic) {
        mLooperPic = looperPic;
        mHandler.removeCallbacks(mLoopTask);
        if (looperPic) {
            mHandler.postDelayed(mLoopTask, LOOP_INTERVAL);
        }
    }

    public boolean isLooperPic() {
        return mLooperPic;
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        mDispatchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDispatchListener != null) {
            mDispatchListener.onDispatchKeyEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mLoopTask);
        super.onDetachedFromWindow();
    }
}
