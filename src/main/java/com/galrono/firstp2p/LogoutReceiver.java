/*
 * Broadcast receiver for one RootActivity. Every action is first passed to each BroadcastCallback
 * the activity lists, and after that a logout broadcast may finish the activity.
 */
package com.galrono.firstp2p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrono.firstp2p.activity.TabMainActivity;

import java.util.ArrayList;

/**
 * RootActivity 的广播接收器：把收到的广播交给界面登记的 BroadcastCallback；
 * 收到退出登录广播时，除首页外的界面在需要回到首页时关闭。
 */
public class LogoutReceiver extends BroadcastReceiver {

    private final RootActivity activity;

    public LogoutReceiver(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Iterates a copy so callbacks that add or remove callbacks while handling the broadcast
        // do not break the loop.
        for (RootActivity.BroadcastCallback callback
                : new ArrayList<RootActivity.BroadcastCallback>(activity.getListBroadcastCallBack())) {
            callback.onBroadcast(action, context, intent);
        }
        // A missing KEY_NEEDGOTOTABMAIN extra counts as true; TabMainActivity and an activity that
        // is already finishing are never finished here.
        if ("com.galrono.firstp2p.logout".equals(action)
                && intent.getBooleanExtra(RootActivity.KEY_NEEDGOTOTABMAIN, true)
                && !(activity instanceof TabMainActivity) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
