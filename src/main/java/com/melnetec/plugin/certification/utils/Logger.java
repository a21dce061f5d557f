package com.melnetec.plugin.certification.utils;

import android.util.Log;

/**
 * The plugin's debug log: each call writes its messages, joined, to logcat at debug level under
 * the tag, while DEBUG is on.
 */
public class Logger {
    public static boolean DEBUG = true;

    public static void log(String tag, Object... messages) {
        if (!DEBUG) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (messages != null) {
            for (Object message : messages) {
                sb.append(message);
            }
        }
        Log.d(tag, sb.toString());
    }

    /** Same as log. */
    public static void debug(String tag, Object... messages) {
        log(tag, messages);
    }

    /** Same as log. */
    public static void d(String tag, Object... messages) {
        log(tag, messages);
    }
}
