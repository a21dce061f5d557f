/*
 * Rejects clicks that come less than 500 ms after the last accepted one.
 */
package com.galrono.firstp2p.util;

/**
 * 防重复点击：两次点击间隔小于 MIN_INTERVAL 视为快速点击。
 */
public class ClickFilter {

    public static final long MIN_INTERVAL = 500L;

    private long lastClickTime;

    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        // Only accepted clicks reset the clock: with a click accepted at 1000, one at 1300 is fast
        // and one at 1600 is accepted. lastClickTime starts at 0, so the first click is accepted.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /** 是否应忽略本次点击（与 isFastClick 相同） */
    public boolean isFilted() {
        return isFastClick();
    }
}
