// Stand-in for the alibaba (Bai Chuan) feedback SDK's FeedbackAPI (an outside feedback service no
// Maven registry serves). Nothing goes over the network: init keeps the app key, the extra info
// is kept in memory (the content a feedback screen sends too), and the feedback screen it opens is
// the app's own FeedBackActivity.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;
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

    /** Opens the feedback screen, the app's own here, as the SDK's screen can't be had. */
    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "feedback screen opened (stand-in)");
        Intent intent = new Intent().setClassName(application, "com.ixtefen.view.activity.FeedBackActivity");
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
