// Stand-in for the Baidu Cloud Push SDK's com.baidu.android.pushservice.PushMessageReceiver (an
// outside push service that no Maven registry serves). It turns the stand-in PushManager's
// bind/unbind broadcasts into the SDK's callbacks, and a pass-through message the push service
// delivers (method "method_message", extras "message" and "custom_content") into onMessage; no
// server sends any here.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String EXTRA_METHOD = "method";
    static final String EXTRA_ERROR_CODE = "error_msg";
    static final String METHOD_BIND = "method_bind";
    static final String METHOD_UNBIND = "method_unbind";
    static final String METHOD_MESSAGE = "method_message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra(EXTRA_METHOD);
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        if (METHOD_BIND.equals(method)) {
            // onBind always gets null appid, userId, channelId and requestId here, while the Baidu
            // SDK passes the values its bind returned; onSetTags, onDelTags, onListTags and the
            // notification callbacks are never called from this onReceive.
            onBind(context, errorCode, null, null, null, null);
        } else if (METHOD_UNBIND.equals(method)) {
            onUnbind(context, errorCode, null);
        } else if (METHOD_MESSAGE.equals(method)) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);
}
