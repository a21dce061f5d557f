/*
 * Reports 1 when a process named after the package is at foreground importance, otherwise 2 when
 * the app has any task, otherwise 0.
 */
package com.galrono.firstp2p.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用状态：0 未运行（没有界面），1 在前台，2 在后台。
 */
public class AppStateHelper {

    public static int getAppState(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the app is reported as not running.
        if (am == null) {
            return 0;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // Only the process whose name equals the package name is checked, so other
                // processes of the app never give 1.
                if (p.processName.equals(context.getPackageName())
                        && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return 1;
                }
            }
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        return tasks != null && !tasks.isEmpty() ? 2 : 0;
    }
}
