/*
 * Holds process-wide app state: screen and content sizes cached in static fields and mirrored into
 * AppPreferences, a registry of ActivityController callbacks keyed by CodecUtils.getClassKey, and
 * user profile fields loaded on demand from the "config" store. onCreate sets the static instance
 * that the size getters pass to AppPreferences when their cache is still zero, starts the push
 * service and registers the screen-off receiver. Login state is derived from the gesture number.
 * logout broadcasts a logout intent, then clearAll blanks each stored profile value, drops its
 * cached copy and resets the login preferences.
 */
package com.galrono.firstp2p;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.android.pushservice.PushManager;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.controller.ActivityController;
import com.galrono.firstp2p.util.MetaDataUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.briletro.cqlp2p.R;
import com.melnetec.plugin.utils.MelnetecInterface;
import com.melnetec.plugin.verify.utils.UcfverifyInterface;

import java.util.HashMap;

public class MobileApplication extends Application {

    /**
     * Set in onCreate; the static size getters pass it to AppPreferences, so they rely on onCreate
     * having run before they fall back to stored values.
     */
    public static MobileApplication instance;

    /**
     * Cached sizes in pixels (density is a scale factor); a value of 0 means not loaded yet and
     * makes the matching getter read AppPreferences.
     */
    private static int statusBarHeight;
    private static int navigationBarHeight;
    private static int contentHeight;
    private static int visibleHeight;
    private static int contentWidth;
    private static int screenWidth;
    private static int screenHeight;
    private static float density;

    /**
     * Reads the default display's metrics from the activity's window manager, caches width, height
     * and density, and persists them so the getters can recover them after the process restarts.
     */
    public static void updateScreenMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        AppPreferences.getInstance(activity).setScreenWidth(screenWidth);
        AppPreferences.getInstance(activity).setScreenHeight(screenHeight);
        AppPreferences.getInstance(activity).setDensity(density);
    }

    /**
     * The root layout has to be laid out already, because a view that has not been laid out
     * reports 0 for width and height. Example: a content height of 1800 and a status bar height of
     * 72 give a visible height of 1728.
     */
    public static void updateContentMetrics(TabMainActivity activity) {
        contentHeight = activity.getRootLayout().getHeight();
        navigationBarHeight = activity.getNavigationBarHeight();
        contentWidth = activity.getRootLayout().getWidth();
        // getStatusBarHeight fills statusBarHeight from preferences if it is still 0, so the value
        // written back below is the one that was just loaded.
        visibleHeight = contentHeight - getStatusBarHeight();
        AppPreferences.getInstance(activity).setContentHeight(contentHeight);
        AppPreferences.getInstance(activity).setStatusBarHeight(statusBarHeight);
        AppPreferences.getInstance(activity).setNavigationBarHeight(navigationBarHeight);
        AppPreferences.getInstance(activity).setContentWidth(contentWidth);
        AppPreferences.getInstance(activity).setVisibleHeight(visibleHeight);
    }

    /**
     * Holds one controller per class key; created on first use by getCallbacks.
     */
    private static HashMap<String, ActivityController> callbacks;

    private static HashMap<String, ActivityController> getCallbacks() {
        if (callbacks == null) {
            callbacks = new HashMap<String, ActivityController>();
        }
        return callbacks;
    }

    /**
     * Registering the same class again replaces the earlier controller. The method always returns
     * true.
     */
    public static boolean registerCallback(Class<?> cls, ActivityController callback) {
        getCallbacks().put(CodecUtils.getClassKey(cls), callback);
        return true;
    }

    /**
     * Removing a class that has no controller changes nothing and still returns true.
     */
    public static boolean unregisterCallback(Class<?> cls) {
        getCallbacks().remove(CodecUtils.getClassKey(cls));
        return true;
    }

    /**
     * Returns null when no controller is registered for the class.
     */
    public static ActivityController getCallback(Class<?> cls) {
        return getCallbacks().get(CodecUtils.getClassKey(cls));
    }

    /**
     * Zero counts as unset, so if preferences also hold 0, every call reads them again.
     */
    public static int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            statusBarHeight = AppPreferences.getInstance(instance).getStatusBarHeight();
        }
        return statusBarHeight;
    }

    public static int getContentHeight() {
        if (contentHeight == 0) {
            contentHeight = AppPreferences.getInstance(instance).getContentHeight();
        }
        return contentHeight;
    }

    public static int getContentWidth() {
        if (contentWidth == 0) {
            contentWidth = AppPreferences.getInstance(instance).getContentWidth();
        }
        return contentWidth;
    }

    public static int getVisibleHeight() {
        if (visibleHeight == 0) {
            visibleHeight = AppPreferences.getInstance(instance).getVisibleHeight();
        }
        return visibleHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            screenWidth = AppPreferences.getInstance(instance).getScreenWidth();
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            screenHeight = AppPreferences.getInstance(instance).getScreenHeight();
        }
        return screenHeight;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The push service is started with the api_key value from the app's manifest metadata.
        PushManager.startWork(getApplicationContext(),
                0,
                MetaDataUtils.getMetaValue(this, "api_key"));
        // Watches for the screen turning off; the receiver is registered as not exported, so only
        // broadcasts from the app or the system reach it.
        registerReceiver(logoutReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF), Context.RECEIVER_NOT_EXPORTED);
        MelnetecInterface.setEnvironment(true);
        UcfverifyInterface.modifyMerchant(getString(R.string.app_name));
    }

    /**
     * Cached profile values. The null-checked getters read the store only once until the matching
     * clear method resets the field; getIdNo, getBankNo and getIdcardPassed read the store on
     * every call.
     */
    private String userId;
    private String userName;
    private String trueName;
    private String mobile;
    private String email;
    private int idcardPassed;
    private int photoPassed;
    private String bankNo;
    private String bank;
    private String bankIcon;
    private String money;
    private String idNo;
    private String gestureNo;

    /**
     * A user counts as logged in only when the gesture number is non-null and non-empty; getToken
     * returns that same value.
     */
    public boolean isLoggedIn() {
        return getGestureNo() != null && !"".equals(getGestureNo());
    }

    public boolean isLoggedOut() {
        return !isLoggedIn();
    }

    public String getToken() {
        return getGestureNo();
    }

    public String getRealName() {
        return getTrueName();
    }

    public String getTrueName() {
        // An empty value or the literal "无" counts as missing, so the name is read from the store
        // again on each call until a real value is found.
        if (TextUtils.isEmpty(trueName) || "无".equals(trueName)) {
            trueName = CodecUtils.getString(getBaseContext(), "config",
                    "key_usertruename");
        }
        return trueName;
    }

    /**
     * When the field is null, the name is read from AppPreferences first. If that is empty, the
     * value is copied from the config store's "name" entry into AppPreferences and the config
     * entry is blanked, so later reads use AppPreferences only. Once loaded, even an empty name
     * stays cached until clearUserName runs.
     */
    public String getUserName() {
        if (userName == null) {
            userName = AppPreferences.getInstance(this).getUserName();
            if (StringUtils.isEmpty(userName)) {
                userName = CodecUtils
                        .getStringOrDefault(getBaseContext(), "config", "name", "");
                AppPreferences.getInstance(this).setUserName(userName);
                CodecUtils.putString(this, "config", "name", "");
            }
        }
        return userName;
    }

    public String getIdNo() {
        idNo = CodecUtils.getString(getBaseContext(), "config", "idno");
        return idNo;
    }

    public String getGestureNo() {
        if (gestureNo == null) {
            gestureNo = CodecUtils.getGestureNo(getBaseContext());
        }
        return gestureNo;
    }

    public String getMoney() {
        if (money == null) {
            money = CodecUtils.getString(getBaseContext(), "config", "money");
        }
        return money;
    }

    public String getMobile() {
        if (mobile == null) {
            mobile = CodecUtils.getString(getBaseContext(), "config", "mobile");
        }
        return mobile;
    }

    public String getEmail() {
        if (email == null) {
            email = CodecUtils.getString(getBaseContext(), "config", "email");
        }
        return email;
    }

    /**
     * Reads the stored value on every call, which replaces any -1 left by clearIdcardPassed.
     */
    public int getIdcardPassed() {
        idcardPassed = CodecUtils.getInt(getBaseContext(), "config",
                "idcard_passed");
        return idcardPassed;
    }

    public String getBankNo() {
        bankNo = CodecUtils.getString(getBaseContext(), "config", "bank_no");
        return bankNo;
    }

    public String getBankIcon() {
        if (bankIcon == null) {
            bankIcon = CodecUtils.getString(getBaseContext(), "config", "bank_icon");
        }
        return bankIcon;
    }

    public String getBank() {
        if (bank == null) {
            bank = CodecUtils.getString(getBaseContext(), "config", "bank");
        }
        return bank;
    }

    /**
     * 监听锁屏动作
     */
    private final BroadcastReceiver logoutReceiver = new ScreenOffReceiver(
            this);

    /**
     * The shared data is cleared first and the screen-off receiver is unregistered last.
     */
    @Override
    public void onTerminate() {
        clearAll();
        unregisterReceiver(logoutReceiver);
        super.onTerminate();
    }

    /**
     * Money is reset to "0" instead of an empty string, so the next getMoney returns "0".
     */
    public void clearMoney() {
        CodecUtils.putString(this, "config", "money", "0");
        money = null;
    }

    public void clearGesture() {
        CodecUtils.clearGestureNo(this);
        gestureNo = null;
    }

    public void clearUserId() {
        CodecUtils.putString(this, "config", "userID", "");
        userId = null;
    }

    public void clearUserName() {
        AppPreferences.getInstance(this).setUserName("");
        userName = null;
    }

    public void clearTrueName() {
        AppPreferences.getInstance(this).setTrueName("");
        CodecUtils.putString(this, "config", "key_usertruename", "");
        trueName = null;
    }

    public void clearIdNo() {
        CodecUtils.putString(this, "config", "idno", "");
        idNo = null;
    }

    public void clearMobile() {
        CodecUtils.putString(this, "config", "mobile", "");
        mobile = null;
    }

    public void clearEmail() {
        CodecUtils.putString(this, "config", "email", "");
        email = null;
    }

    /**
     * Blanks the stored entry and sets the cached field to -1.
     */
    public void clearIdcardPassed() {
        CodecUtils.putString(this, "config", "idcard_passed", "");
        idcardPassed = -1;
    }

    public void clearPhotoPassed() {
        CodecUtils.putString(this, "config", "photo_passed", "");
        photoPassed = -1;
    }

    public void clearBankNo() {
        CodecUtils.putString(this, "config", "bank_no", "");
        bankNo = null;
    }

    public void clearBank() {
        CodecUtils.putString(this, "config", "bank", "");
        bank = null;
    }

    public void clearBankIcon() {
        CodecUtils.putString(this, "config", "bank_icon", "");
        bankIcon = null;
    }

    /**
     * Uses the default of going back to the main tab after logout.
     */
    public void logout(Context context) {
        logout(context, true);
    }

    /**
     * The logout broadcast goes out before clearAll runs, so receivers that handle it at once can
     * still read the user data.
     */
    public void logout(Context context, boolean needgoToTabMain) {
        Intent intent = new Intent("com.galrono.firstp2p.logout");
        intent.putExtra("needgototabmain", needgoToTabMain);
        context.sendBroadcast(intent);
        clearAll();
    }


    /**
     * Clears the gesture number first, which makes isLoggedIn false for the remaining steps. Each
     * clear method resets both the stored value and its cached field, and the login preferences
     * are reset last.
     */
    public void clearAll() {
        clearGesture();
        clearUserId();
        clearMoney();
        clearUserName();
        clearTrueName();
        clearMobile();
        clearEmail();
        clearIdcardPassed();
        this.clearPhotoPassed();
        clearBankNo();
        clearBank();
        clearBankIcon();
        clearIdNo();
        MobileApplication.clearPreferences(this);
    }

    /**
     * Static, so the flag is shared by the whole process rather than stored with the user data;
     * clearAll does not reset it.
     */
    private static boolean logoutFlag;

    /**
     * Turns off remember-login, sets the login count and login status to 0 and blanks the last
     * login info.
     */
    public static void clearPreferences(Context context) {
        AppPreferences.getInstance(context).setRememberLogin(false);
        AppPreferences.getInstance(context).setLoginCount(0);
        AppPreferences.getInstance(context).setLastLoginInfo("");
        AppPreferences.getInstance(context).setLoginStatus(0);
    }

    public void setLogoutFlag(boolean falg) {
        logoutFlag = falg;
    }

    public boolean isLogoutFlag() {
        return logoutFlag;
    }

}
