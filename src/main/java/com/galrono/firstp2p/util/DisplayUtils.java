/*
 * Returns the screen size from the values MobileApplication stores, falling back to the system
 * display metrics when the application is absent or the stored value is not positive.
 */
package com.galrono.firstp2p.util;

import android.content.res.Resources;

import com.galrono.firstp2p.MobileApplication;

/**
 * 屏幕尺寸（启动时记下的值，没有时取系统值）。
 */
public class DisplayUtils {

    public static int getScreenWidth() {
        int w = MobileApplication.instance != null ? MobileApplication.getScreenWidth() : 0;
        return w > 0 ? w : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        int h = MobileApplication.instance != null ? MobileApplication.getScreenHeight() : 0;
        return h > 0 ? h : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
