// Stand-in for the alibaba (Bai Chuan) feedback SDK's FeedbackAPI (an outside feedback service no
// Maven registry serves). Nothing goes over the network: init keeps the app key, the extra info
// is kept in memory, and there is no feedback screen to open.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

public class FeedbackAPI {

    private static Application application;
    private static String appKey;
    private static JSONObject appExtInfo;

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }

    public static boolean isInitialized() {
        return application != null;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static JSONObject getAppExtInfo() {
        return appExtInfo;
    }

    /** There is no feedback service here; the call is only logged. */
    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "feedback service not available (stand-in)");
    }
}
