package com.galrono.firstp2p.activity;

import com.galrono.firstp2p.common.GestureManager;

/**
 * 开关控件完成布局后按手势密码是否开启摆放滑块。
 */
public class SlideLayoutRunnable implements Runnable {

    private final GesturePWSettingActivity activity;

    public SlideLayoutRunnable(GesturePWSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.slideController.setSlidable(GestureManager.isGestureEnabled(activity));
    }
}
