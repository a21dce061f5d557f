/*
 * Turns a push message forwarded as a broadcast into an activity launch, choosing the target from
 * AppStateHelper.getAppState. State 0 opens SplashActivity in a new task and state 2 brings
 * TabMainActivity forward; any other state, or a broadcast without extras, does nothing. Both
 * launches carry isNotify=true plus the message and customContentString extras that
 * MyPushMessageReceiver packs into its background broadcast.
 */
package com.galrono.firstp2p.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrono.firstp2p.activity.SplashActivity;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.util.AppStateHelper;

/**
 * 接收后台推送消息，封装intent打开应用
 */
public class BackPushNotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle resultBundle = intent.getExtras();
        if (resultBundle != null) {
            String message = resultBundle.getString("message");
            String customContentString = resultBundle.getString("customContentString");
            int state = AppStateHelper.getAppState(context);
            if (state == 0) {
                Intent pushIntent = new Intent();
                pushIntent.setClass(context, SplashActivity.class);
                pushIntent.putExtra("isNotify", true);
                pushIntent.putExtra("message", message);
                pushIntent.putExtra("customContentString",
                        customContentString);
                // NEW_TASK is needed because a receiver's context is not an activity.
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pushIntent);
            } else if (state == 2) {
                Intent pushIntent = new Intent(context, TabMainActivity.class);
                pushIntent.putExtra("isNotify", true);
                pushIntent.putExtra("message", message);
                pushIntent.putExtra("customContentString", customContentString);
                // SINGLE_TOP reuses a TabMainActivity already at the top of its task instead of
                // stacking another copy.
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(pushIntent);
            }
        }

    }

}
