package com.ixtefen.view.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager placed inside a ScrollView: its height is set by the screen (setHeight, usually the
 * height of the current page's list), since a ViewPager cannot wrap its pages' content.
 */
public class MyViewPagerInScrollView extends ViewPager {

    private int mHeight = 0;

    public MyViewPagerInScrollView(Context context) {
        super(context);
    }

    public MyViewPagerInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the height in pixels the pager measures to (0 = as its layout params say). */
    public void setHeight(int height) {
        if (mHeight != height) {
            mHeight = height;
            requestLayout();
        }
    }

    public int getPagerHeight() {
        return mHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
