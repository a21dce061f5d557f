/*
 * Passes screen width and height straight through to DisplayUtils.
 */
package com.galrono.firstp2p.util;

/**
 * 屏幕尺寸。
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DisplayUtils.getScreenHeight();
    }
}
