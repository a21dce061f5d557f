package com.ixtefen.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈: the open activities, oldest first (BaseActivity adds itself when created and removes
 * itself when destroyed), and the lock set while the gesture check covers them.
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<Activity>();

    private static boolean locked;

    public static synchronized void add(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** A copy of the open activities, oldest first, safe to iterate while they finish. */
    public static synchronized List<Activity> getActivities() {
        return new ArrayList<Activity>(activities);
    }

    public static synchronized Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every open activity; each leaves the stack as it is destroyed. */
    public static void finishAll() {
        for (Activity activity : getActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity, empties the stack at once and drops the lock. */
    public static void clear() {
        List<Activity> open = getActivities();
        synchronized (ActivityStack.class) {
            activities.clear();
            locked = false;
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Marks the screens as covered by the gesture check, so it is not started twice. */
    public static synchronized void lock() {
        locked = true;
    }

    public static synchronized void unlock() {
        locked = false;
    }

    public static synchronized boolean isLocked() {
        return locked;
    }
}
