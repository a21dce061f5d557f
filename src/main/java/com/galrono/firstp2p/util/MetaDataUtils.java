/*
 * Reads manifest meta-data values and keeps the push binding flag in the "push" preferences file,
 * which SpecialInvest also writes with its notify_on flag. isPushDisabled builds on getMetaValue
 * by checking the api_key entry.
 */
package com.galrono.firstp2p.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 清单中的 meta-data 与推送绑定状态。
 */
public class MetaDataUtils {

    public static String getMetaValue(Context context, String metaKey) {
        // Returns null for null arguments, a package lookup failure, no meta-data, or a missing
        // key.
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null) {
                Object v = metaData.get(metaKey);
                // Values of any type are returned as strings, so a numeric entry comes back as its
                // decimal text.
                return v == null ? null : v.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 推送绑定结果 */
    public static void setBind(Context context, boolean bind) {
        // apply() updates the stored value in memory at once and writes it to disk in the
        // background.
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("bind_flag", bind).apply();
    }

    public static boolean hasBind(Context context) {
        // Reads false until setBind has stored a value.
        return context.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("bind_flag", false);
    }

    /** 没有配置推送 api_key 时不启动推送 */
    public static boolean isPushDisabled(Context context) {
        String key = getMetaValue(context, "api_key");
        return key == null || key.length() == 0;
    }
}
