// Stand-in for the Baidu Cloud Push SDK's com.baidu.android.pushservice.PushManager (an outside
// push service that no Maven registry serves). startWork registers with no push service: the
// app's PushMessageReceiver gets onBind with an error code and no channel, as when the service
// cannot be reached; stopWork answers onUnbind.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    /** Bind failed: no push channel could be had. */
    public static final int ERROR_NO_CHANNEL = 10002;

    /**
     * Starts push for the given api key. No channel is given: receivers of
     * PushConstants.ACTION_RECEIVE get a bind result with ERROR_NO_CHANNEL.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, ERROR_NO_CHANNEL);
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_UNBIND);
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }

    /** No push channel is ever bound here. */
    public static boolean isPushEnabled(Context context) {
        return false;
    }
}
