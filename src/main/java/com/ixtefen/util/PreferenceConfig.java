package com.ixtefen.util;

import android.content.Context;

/**
 * 配置项存储: settings of the app itself (server environment, update prompt date), kept in the
 * same store as {@link PreferenceUtil}. Readable before the application exists, when the default
 * is given back.
 */
public class PreferenceConfig {

    /** Server environment: 1 production, 2-4 the test environments. */
    public static final String KEY_ENVIRONMENT = "config_environment";
    /** The date (yyyy-MM-dd) an optional update was last offered. */
    public static final String KEY_UPDATE_TIP_DATE = "config_update_tip_date";

    public static Object get(Context context, String key, Object defaultObject) {
        if (context == null) {
            return defaultObject;
        }
        return PreferenceUtil.get(context, key, defaultObject);
    }

    public static void put(Context context, String key, Object value) {
        PreferenceUtil.put(context, key, value);
    }
}
