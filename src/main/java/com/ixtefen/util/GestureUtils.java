package com.ixtefen.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.ixtefen.IxteFenApplication;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 手势密码: the stored gesture and its on/off switch, and when the gesture must be drawn again.
 * A check is due after a cold start, after the screen went off and after the app went to the
 * background, while the gesture is on and a user is logged in; drawing it correctly
 * ({@link #clearGesture}) settles it.
 */
public class GestureUtils {

    /** Tries a user has to draw the gesture before having to log in again. */
    public static final int MAX_RETRY_COUNT = 5;

    /** Screens that never ask for the gesture: the check itself, setting it, logging in, start. */
    private static final Set<String> EXEMPT_SCREENS = new HashSet<String>(Arrays.asList(
            "GestureVerifyActivity", "GestureEditActivity", "GestureSwitchActivity", "LoginActivity",
            "VerifyLoginPwdActivity", "LaunchActivity", "PolicyNoticeActivity", "RegisterActivity",
            "ForgetLoginPasswordActivity", "HelpActivity"));

    /** A cold start counts as coming back from the background. */
    private static boolean verifyPending = true;

    public static boolean hasGesturePassword(Context context) {
        return !CommonUtil.isEmpty((String) PreferenceUtil.get(context, PreferenceUtil.KEY_GESTURE_CODE, ""));
    }

    /** The gesture lock is on: a gesture is stored and not switched off. */
    public static boolean isGestureOpen(Context context) {
        return hasGesturePassword(context)
                && (Boolean) PreferenceUtil.get(context, PreferenceUtil.KEY_GESTURE_OPEN, Boolean.TRUE);
    }

    public static boolean isGestureOn(Context context) {
        return isGestureOpen(context);
    }

    /** Switches the lock on after a gesture was stored, with a full count of tries. */
    public static void openGesture(Context context) {
        PreferenceUtil.put(context, PreferenceUtil.KEY_GESTURE_OPEN, true);
        PreferenceUtil.put(context, PreferenceUtil.KEY_RETRY_COUNT, MAX_RETRY_COUNT);
        verifyPending = false;
    }

    /** Switches the lock off; the stored gesture stays. */
    public static void closeGesture(Context context) {
        PreferenceUtil.put(context, PreferenceUtil.KEY_GESTURE_OPEN, false);
        verifyPending = false;
        ActivityStack.unlock();
    }

    /** Forgets the stored gesture, which also turns the lock off. */
    public static void clearGesturePassword(Context context) {
        PreferenceUtil.remove(context, PreferenceUtil.KEY_GESTURE_CODE);
        PreferenceUtil.put(context, PreferenceUtil.KEY_GESTURE_OPEN, false);
    }

    /** Drops a pending check, the lock on the screens and the count of tries (on logout). */
    public static void clearGestureState(Context context) {
        verifyPending = false;
        PreferenceUtil.remove(context, PreferenceUtil.KEY_RETRY_COUNT);
        ActivityStack.unlock();
    }

    /** The gesture was drawn correctly: no check is due and the tries are full again. */
    public static void clearGesture(Context context) {
        verifyPending = false;
        PreferenceUtil.put(context, PreferenceUtil.KEY_RETRY_COUNT, MAX_RETRY_COUNT);
    }

    public static void onScreenOff(Context context) {
        if (isGestureOpen(context)) {
            verifyPending = true;
        }
    }

    /** Notes when the app went to the background; with the lock on, a check becomes due. */
    public static void onAppBackground(Context context) {
        PreferenceUtil.put(context, PreferenceUtil.KEY_LAST_TIME, System.currentTimeMillis());
        if (isGestureOpen(context)) {
            verifyPending = true;
        }
    }

    /**
     * Whether the screen being started must be covered by the gesture check. When it must, the
     * screens are locked so the check starts once; {@link ActivityStack#unlock()} ends that.
     */
    public static boolean needGestureVerify(Context context, Activity activity) {
        if (!verifyPending || ActivityStack.isLocked() || !isGestureOpen(context)) {
            return false;
        }
        if (activity != null && EXEMPT_SCREENS.contains(activity.getClass().getSimpleName())) {
            return false;
        }
        IxteFenApplication app = IxteFenApplication.getInstance();
        if (app == null || !app.hasToken()) {
            return false;
        }
        ActivityStack.lock();
        return true;
    }

    /** Whether one of the app's processes is in the foreground. */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName != null && process.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }
}
