/*
 * Pager adapter over the views already built in GuideActivity.pages. Each page view is its own
 * item key. A page is added to the container when the pager asks for it and removed when the pager
 * drops it.
 */
package com.galrono.firstp2p.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导页的翻页内容：GuideActivity.pages。
 */
public class GuideAdapter extends PagerAdapter {

    private final GuideActivity activity;

    public GuideAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null page list counts as zero pages, so the pager can be attached before the pages
        // exist.
        return activity.pages == null ? 0 : activity.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = activity.pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
