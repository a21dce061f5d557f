package com.ixtefen.util;

import android.util.Log;

import com.ixtefen.util.callback.LogSink;

/**
 * 日志输出. Lines go to logcat under the app's tag (or the tag given) while
 * {@link ApiUrls#isLogEnabled()} is on; an optional {@link LogSink} receives a copy of each line.
 */
public class LogUtil {

    public static final String TAG = "ixtefen";

    private static LogSink logSink;

    /**
     * A sink that receives every line written while logging is on; null removes it.
     */
    public static void setLogSink(LogSink sink) {
        logSink = sink;
    }

    public static void log(String msg) {
        write(TAG, msg);
    }

    public static void log(String tag, String msg) {
        write(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        write(tag, msg);
    }

    public static void d(String msg) {
        write(TAG, msg);
    }

    private static void write(String tag, String msg) {
        if (!ApiUrls.isLogEnabled()) {
            return;
        }
        String text = String.valueOf(msg);
        Log.d(tag == null ? TAG : tag, text);
        LogSink sink = logSink;
        if (sink != null) {
            sink.write(tag == null ? text : tag + ": " + text);
        }
    }
}
