/*
 * Receives the foreground push broadcast that MyPushMessageReceiver sends while the app is in
 * front, and opens PushDialogActivity. The launch carries the message, a title read from the
 * custom JSON, isNotify=true and the raw custom content. It reads the running task list through
 * the BaseActivity passed to the constructor, so it can only be built with a live activity. No
 * dialog opens when the topmost activity is GesturePWActivity.
 */
package com.galrono.firstp2p.receiver;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.activity.GesturePWActivity;
import com.galrono.firstp2p.activity.PushDialogActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收前台推送消息，弹出推送对话框
 */
public class ForePushNotifyReceiver extends BroadcastReceiver {

    private BaseActivity activity;

    private Dialog pushDialog;

    public ForePushNotifyReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle resultBundle = intent.getExtras();
        if (resultBundle != null) {
            String customContentString = resultBundle
                    .getString("customContentString");
            String message = resultBundle.getString("message");

            String title = "";
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                // optString yields an empty string when the JSON has no title, and invalid JSON
                // also leaves the title empty after the stack trace is printed.
                title = customJson.optString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (pushDialog != null && pushDialog.isShowing())
                pushDialog.dismiss();

            ActivityManager am = (ActivityManager) activity
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first running task is queried, and its top activity decides whether the
            // dialog may open.
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            String className = cn.getClassName();
            // 如果是在手势解锁页是不弹出推送弹框的
            if (!className.equals(GesturePWActivity.class.getName())) {
                Intent pushIntent = new Intent(context, PushDialogActivity.class);
                pushIntent.putExtra("message", message);
                pushIntent.putExtra("title", title);
                pushIntent.putExtra("isNotify", true);
                pushIntent.putExtra("customContentString", customContentString);
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pushIntent);
            }
        }
    }

}
