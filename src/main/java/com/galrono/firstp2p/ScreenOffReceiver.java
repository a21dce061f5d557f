/*
 * Receiver held by MobileApplication that sets the need-show-gesture preference on screen off
 * while the user is logged in with gesture lock enabled; other actions are ignored.
 */
package com.galrono.firstp2p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrono.firstp2p.common.GestureManager;

/**
 * 锁屏监听：已登录且开启手势密码时，亮屏回到应用需要先验证手势。
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    private final MobileApplication application;

    public ScreenOffReceiver(MobileApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && application.isLoggedIn()
                && GestureManager.isGestureEnabled(application)) {
            // This receiver only sets the flag and never clears it.
            AppPreferences.getInstance(application).setNeedShowGesture(true);
        }
    }
}
