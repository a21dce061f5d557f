/*
 * Runnable that advances an InfiniteViewPager one page, wrapping from the last page to the first,
 * and then asks the pager to schedule the next run. It reads the pager's autoScroll flag each
 * time, so clearing that flag ends the chain after the current run.
 */
package com.galrono.firstp2p.view;

import android.support.v4.view.PagerAdapter;

/**
 * 轮播自动翻页：开启自动翻页时翻到下一页（最后一页后回到第一页），再排下一次。
 */
public class AutoScrollRunnable implements Runnable {

    private final InfiniteViewPager pager;

    public AutoScrollRunnable(InfiniteViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        PagerAdapter adapter = pager.getAdapter();
        // Returns without rescheduling when auto-scroll is off, there is no adapter, or there are
        // fewer than two pages. The chain stops here until scheduleAutoScroll is called again.
        if (!pager.autoScroll || adapter == null || adapter.getCount() < 2) {
            return;
        }
        // Example: with 4 pages, current item 3 gives (3+1)%4 = 0, so the pager returns to the
        // first page.
        int next = (pager.getCurrentItem() + 1) % adapter.getCount();
        pager.setCurrentItem(next, true);
        pager.scheduleAutoScroll();
    }
}
