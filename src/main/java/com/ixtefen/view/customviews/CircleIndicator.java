/*
 * Shows one dot for each page of a ViewPager's adapter and lights the dot of the selected page.
 * setViewPager moves a page listener and a data-set observer from the previous pager to the new
 * one. The observer rebuilds every dot whenever the adapter's data changes, and the page listener
 * moves the highlight. mLastPosition remembers the lit dot, so a page switch changes only two
 * images.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briletro.cqlp2p.R;

/**
 * Row of dots under a ViewPager, one per page, the current page's dot highlighted.
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager mViewPager;
    /**
     * -1 means no dot is lit; every rebuild resets it to this value.
     */
    private int mLastPosition = -1;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    };

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createIndicators();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Follows the pages of viewPager; its adapter must be set first. */
    public void setViewPager(ViewPager viewPager) {
        // Detaching uses the old pager's current adapter; if that adapter was swapped after
        // registration, unregistering throws and the exception is ignored.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            PagerAdapter oldAdapter = mViewPager.getAdapter();
            if (oldAdapter != null) {
                try {
                    oldAdapter.unregisterDataSetObserver(mAdapterObserver);
                } catch (IllegalStateException notRegistered) {
                    // observer was not registered with this adapter
                }
            }
        }
        mViewPager = viewPager;
        // With a null pager or a pager without an adapter, nothing is registered and the existing
        // dots stay as they are.
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            // Removing before adding stops a repeated call with the same pager from attaching the
            // listener twice.
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager.addOnPageChangeListener(mPageListener);
            try {
                mViewPager.getAdapter().registerDataSetObserver(mAdapterObserver);
            } catch (IllegalStateException alreadyRegistered) {
                // observer already registered with this adapter
            }
            createIndicators();
        }
    }

    private void createIndicators() {
        removeAllViews();
        mLastPosition = -1;
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        float density = getResources().getDisplayMetrics().density;
        // Size and margin are converted from dp with rounding: at density 2.0, 6 dp gives 12 px
        // and 4 dp gives 8 px.
        int size = (int) (6 * density + 0.5f);
        int margin = (int) (4 * density + 0.5f);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.banner_dian_blur);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(dot, lp);
        }
        if (count > 0) {
            // The current page is lit only after all dots exist, because selectDot works on the
            // children.
            selectDot(mViewPager.getCurrentItem());
        }
    }

    private void selectDot(int position) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Positions wrap around the dot count: with 3 dots, position 4 lights dot 1.
        position = position % count;
        // The check skips the -1 left by a rebuild, so only a dot that was really lit gets dimmed.
        if (mLastPosition >= 0 && mLastPosition < count) {
            ((ImageView) getChildAt(mLastPosition)).setImageResource(R.drawable.banner_dian_blur);
        }
        ((ImageView) getChildAt(position)).setImageResource(R.drawable.banner_dian_focus);
        mLastPosition = position;
    }
}
