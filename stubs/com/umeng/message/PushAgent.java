// Stand-in for the umeng push SDK's PushAgent (an outside push service no Maven registry
// serves). It does nothing over the network: registration hands back no device token (the
// register callback gets a failure and getRegistrationId stays empty), enable/disable only keep
// the switch, and aliases are kept in memory, refused while the device is not registered. A
// message that a test hands in (deliver) goes where the SDK sends one: to the message handler,
// or posted as its notification, whose tap goes to the notification click handler.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {

    private static PushAgent instance;

    private boolean enabled = true;
    private boolean debugMode;
    private String registrationId = "";
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private final Set<String> aliases = new HashSet<String>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "no push service here, no device token");
        }
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        boolean ok = registrationId.length() > 0 && alias != null;
        if (ok) {
            synchronized (aliases) {
                aliases.add(aliasType + ":" + alias);
            }
        }
        if (callback != null) {
            callback.onMessage(ok, ok ? "alias added" : "not registered");
        }
    }

    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        boolean ok;
        synchronized (aliases) {
            ok = aliases.remove(aliasType + ":" + alias);
        }
        if (callback != null) {
            callback.onMessage(ok, ok ? "alias removed" : "no such alias");
        }
    }

    private static final String ACTION_CLICK = "com.umeng.message.standin.NOTIFICATION_CLICK";
    private final Map<String, UMessage> posted = new HashMap<String, UMessage>();
    private Context receiverContext;

    /**
     * A message from the push service: a "custom" one goes to the message handler; any other is
     * posted as the handler's notification, whose tap reaches the click handler by after_open.
     */
    public void deliver(Context context, UMessage msg) {
        Context app = context.getApplicationContext();
        if ("custom".equals(msg.display_type)) {
            messageHandler.dealWithCustomMessage(app, msg);
            return;
        }
        if (receiverContext != app) { // the application that is running now hears the taps
            receiverContext = app;
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    click(c, posted.remove(intent.getStringExtra("msg_id")));
                }
            }, new IntentFilter(ACTION_CLICK), Context.RECEIVER_NOT_EXPORTED);
        }
        posted.put(msg.msg_id, msg);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("umeng_default", "push",
                NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = messageHandler.getNotification(app, msg);
        notification.contentIntent = PendingIntent.getBroadcast(app, msg.msg_id.hashCode(),
                new Intent(ACTION_CLICK).setPackage(app.getPackageName()).putExtra("msg_id", msg.msg_id),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(msg.msg_id.hashCode(), notification);
    }

    private void click(Context context, UMessage msg) {
        if (msg == null || notificationClickHandler == null) {
            return;
        }
        if ("go_url".equals(msg.after_open)) {
            notificationClickHandler.openUrl(context, msg);
        } else if ("go_activity".equals(msg.after_open)) {
            notificationClickHandler.openActivity(context, msg);
        } else if ("go_custom".equals(msg.after_open)) {
            notificationClickHandler.dealWithCustomAction(context, msg);
        } else {
            notificationClickHandler.launchApp(context, msg);
        }
    }
}
