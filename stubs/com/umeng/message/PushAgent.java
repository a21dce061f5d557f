// Stand-in for the umeng push SDK's PushAgent (an outside push service no Maven registry
// serves). It does nothing over the network: registration hands back no device token (the
// register callback gets a failure and getRegistrationId stays empty), enable/disable only keep
// the switch, and aliases are kept in memory, refused while the device is not registered.
package com.umeng.message;

import android.content.Context;

import java.util.HashSet;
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
}
