package com.galrono.firstp2p.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.activity.GesturePWActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码：是否开启、哪些界面不需要验证、回到前台时打开手势验证页。
 * 手势状态：0 未设置，1 已关闭，2 已开启。
 */
public class GestureManager {

    /** 界面暂停后判断应用是否已进入后台的延时 */
    private static final long BACKGROUND_CHECK_DELAY = 500L;

    private static final List<String> noGestureActivities = new ArrayList<String>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static {
        noGestureActivities.add(GesturePWActivity.class.getName());
        noGestureActivities.add("com.galrono.firstp2p.activity.SplashActivity");
        noGestureActivities.add("com.galrono.firstp2p.activity.GuideActivity");
    }

    public static List<String> getNoGestureActivities() {
        return noGestureActivities;
    }

    public static boolean isGestureEnabled(Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        return prefs.getGestureStatus() == 2 && !TextUtils.isEmpty(prefs.getGesturePassword());
    }

    /**
     * 界面恢复时调用：已登录、开启手势、需要验证且该界面不在免验证列表时，打开手势验证页。
     */
    public static void checkGesture(RootActivity activity) {
        if (!AppPreferences.getInstance(activity).isNeedShowGesture()) {
            return;
        }
        if (!(activity.getApplication() instanceof MobileApplication)
                || !((MobileApplication) activity.getApplication()).isLoggedIn() || !isGestureEnabled(activity)) {
            return;
        }
        if (noGestureActivities.contains(activity.getClass().getName())) {
            return;
        }
        Intent intent = new Intent(activity, GesturePWActivity.class);
        intent.putExtra("key_forcegotomain", false);
        // the lock asks for the saved gesture (not a new one) and then goes back to this screen
        intent.putExtra("inputenterpwd", true);
        intent.putExtra("goback", true);
        activity.startActivity(intent);
    }

    /**
     * 界面暂停时调用：记下时间，稍后由 callback 判断应用是否已进入后台。
     */
    public static void onActivityPause(RootActivity activity, Runnable callback) {
        CodecUtils.saveLong(activity, "config", "backgroundtime", System.currentTimeMillis());
        handler.postDelayed(callback, BACKGROUND_CHECK_DELAY);
    }
}
