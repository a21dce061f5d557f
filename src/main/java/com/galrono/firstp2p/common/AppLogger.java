/*
 * Thin wrapper over android.util.Log that drops all output when the public DEBUG flag is false.
 * log writes at info level, while debug and logActivity write at debug level, all under one tag
 * unless log is given one.
 */
package com.galrono.firstp2p.common;

import android.app.Activity;
import android.util.Log;

/**
 * 日志输出，DEBUG 为 false 时不输出。
 */
public class AppLogger {

    public static boolean DEBUG = true;
    private static final String TAG = "firstp2p";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void logActivity(Activity activity) {
        if (DEBUG && activity != null) {
            Log.d(TAG, "activity: " + activity.getClass().getName());
        }
    }
}
