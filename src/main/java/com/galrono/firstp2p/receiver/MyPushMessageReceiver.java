/*
 * Receives callbacks from the Baidu push service and turns them into stored state, broadcasts,
 * notifications or an activity launch. Bind and unbind results set the bind flag through
 * MetaDataUtils, and a successful bind also stores the channel and user ids in the "Config" store.
 * Pass-through messages are handled only when MobileApplication's logout flag is set and custom
 * content is present. They go out as an in-app broadcast when AppStateHelper reports state 1, and
 * otherwise as a system notification whose tap broadcasts the background action. Clicking a
 * notification opens the splash activity, the tag callbacks are empty, and arrival only logs.
 */
package com.galrono.firstp2p.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.common.AppLogger;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.util.AppStateHelper;
import com.galrono.firstp2p.util.MetaDataUtils;
import com.briletro.cqlp2p.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

    /**
     * Tag for every AppLogger call in this class; the click and arrival handlers log under a
     * separate fixed tag instead.
     */
    public final static String logTag = MyPushMessageReceiver.class
            .getSimpleName();

    /**
     * 绑定请求的结果回调，成功时保存channelId和userId。
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        AppLogger.log(logTag, responseString);
        // Zero is the only code treated as success; on any other code nothing is stored, so the
        // earlier ids and bind flag stay as they were.
        if (errorCode == 0) {
            // 绑定成功
            MetaDataUtils.setBind(context, true);
            // Both ids are written under the "Config" name, so any code reading them must use
            // these exact keys.
            CodecUtils.saveString(context, "Config", "channelId", channelId);
            CodecUtils.saveString(context, "Config", "baiduUserId", userId);
        }
    }

    /**
     * 接收透传推送的函数。
     * 
     * @param context 上下文
     * @param message 推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
            String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        AppLogger.log(logTag, messageString);
        // Messages are dropped unless this flag returns true; both the broadcast path and the
        // notification path sit inside this check.
        if (MobileApplication.instance.isLogoutFlag()) {
            // Custom content is required: null or empty content ends here, which also means the
            // JSON parse below never receives an empty string.
            if (customContentString == null || "".equals(customContentString)) {
                return;
            }

            // The same bundle carries the raw message and the custom content to whichever receiver
            // handles the broadcast.
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            bundle.putString("customContentString", customContentString);

            // 判断应用当前状态的前后台
            if (AppStateHelper.getAppState(context) == 1) {
                // State 1 sends an ordinary broadcast at once and shows no notification; any other
                // state takes the notification branch.
                Intent intent = new Intent(
                        "com.galrono.firstp2p.foregroudpush");
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            } else {

                Intent intent = new Intent(
                        "com.galrono.firstp2p.backgroudpush");
                intent.putExtras(bundle);

                // The request code matches the notification id, so each notification keeps its
                // own PendingIntent and extras.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        context, message.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // The app name is the default title, used when the custom JSON lacks notif_title
                // or fails to parse.
                String title = context.getResources().getString(
                        R.string.app_name);
                JSONObject customJson = null;
                try {
                    customJson = new JSONObject(customContentString);
                    // optString falls back to the app name when notif_title is absent; on a
                    // parse error the app name is kept.
                    title = customJson.optString("notif_title", title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                NotificationManager notificationManager = (NotificationManager) (context
                        .getSystemService(Context.NOTIFICATION_SERVICE));
                Notification notification = new Notification(
                        R.drawable.revision1_ic_launcher, title,
                        System.currentTimeMillis());

                // Assigning rather than OR-ing makes auto-cancel the only flag, so the
                // notification is removed once tapped.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.defaults = Notification.DEFAULT_SOUND;
                notification.setLatestEventInfo(context, title, message,
                        pendingIntent);
                // Equal message text gives the same id, so a second "hello" replaces the first
                // notification rather than adding another one.
                notificationManager.notify(message.hashCode(), notification);
            }
        }
    }

    /**
     * setTags() 的回调函数。
     */
    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {

    }

    /**
     * delTags() 的回调函数。
     */
    @Override
    public void onDelTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {

    }

    /**
     * listTags() 的回调函数。
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {

    }

    /**
     * 解绑结果的回调，成功时记录解绑状态。
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        AppLogger.log(logTag, responseString);
        // As in onBind, only code zero changes the stored bind flag.
        if (errorCode == 0) {
            // 解绑定成功
            MetaDataUtils.setBind(context, false);
        }

    }

    /**
     * 接收通知点击的函数，打开启动页。
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description,
            String customContentString) {
        Log.d("ouou", "推送消息点击事件:" + title + "  arg2: " + "  arg3: " + customContentString);
        try {
            Intent intent = new Intent();
            // The activity is named by a string, so renaming or moving SplashActivity breaks this
            // launch without a compile error; the package name comes from the context at run time.
            ComponentName componentName = new ComponentName(context.getPackageName(),
                    "com.galrono.firstp2p.activity.SplashActivity");

            intent.setComponent(componentName);
            // Starting an activity from a receiver context, which is not an Activity, requires the
            // new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure while starting the activity is logged and swallowed, so the callback
            // still returns normally.
            e.printStackTrace();
            Log.d("ouou", "推送消息点击事件e:" + e);
        }

        Log.d("ouou", "推送消息点击事件结束");

    }

    /**
     * 接收通知到达的函数。
     */
    @Override
    public void onNotificationArrived(Context context, String title,
            String description, String customContentString) {
        // Arrival is only logged; no state or UI changes here.
        Log.d("ouou", "推送消息onNotificationArrived");
    }

}
