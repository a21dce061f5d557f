/*
 * Runnable for one RootActivity that sets the need-show-gesture preference when the app state is
 * anything other than 1, the user is logged in and gesture lock is enabled.
 */
package com.galrono.firstp2p;

import com.galrono.firstp2p.common.GestureManager;
import com.galrono.firstp2p.util.AppStateHelper;

/**
 * 界面暂停后稍后执行：若应用已不在前台且开启了手势密码，标记回到前台时需要先验证手势。
 */
public class GestureCallback implements Runnable {

    private final RootActivity activity;

    public GestureCallback(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing unless the application object is a MobileApplication.
        if (!(activity.getApplication() instanceof MobileApplication)) {
            return;
        }
        if (AppStateHelper.getAppState(activity) != 1 && activity.isLogin()
                && GestureManager.isGestureEnabled(activity)) {
            AppPreferences.getInstance(activity).setNeedShowGesture(true);
        }
    }
}
