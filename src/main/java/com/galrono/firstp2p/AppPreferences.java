/*
 * Process-wide settings store backed by one private SharedPreferences file. Typed setters write
 * through small put helpers, getters read back with a fixed default, and several getters are
 * aliases that read another getter's key. A second pair of methods serializes any object to Base64
 * text in a caller-named preferences file and reads it back. Every write uses apply, so readers
 * see the value at once while the disk write finishes in the background.
 */
package com.galrono.firstp2p;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用设置：屏幕尺寸、登录、手势密码、版本与引导等状态，保存在 SharedPreferences 中。
 */
public class AppPreferences {

    private static final String PREF_NAME = "firstp2p_preferences";
    /**
     * Created lazily by getInstance and then shared, so the first caller's context decides which
     * context is held.
     */
    private static AppPreferences instance;

    private final Context context;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        // Keeps the application context when there is one, so the static singleton does not keep a
        // screen alive after it closes.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling it first at the same time cannot build two instances;
     * later calls ignore their context argument.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * Each put helper opens its own editor and applies one key, so setting several values means
     * several separate apply calls.
     */
    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // 屏幕与内容区尺寸
    public void setScreenWidth(int v) { putInt("screen_width", v); }
    /**
     * Size getters return 0 until a setter has stored a value, so 0 means nothing has been stored
     * yet.
     */
    public int getScreenWidth() { return prefs.getInt("screen_width", 0); }
    public void setScreenHeight(int v) { putInt("screen_height", v); }
    public int getScreenHeight() { return prefs.getInt("screen_height", 0); }
    public void setDensity(float v) { prefs.edit().putFloat("density", v).apply(); }
    /**
     * Density defaults to 1 rather than 0, so multiplying by it before it is stored leaves pixel
     * values unchanged.
     */
    public float getDensity() { return prefs.getFloat("density", 1f); }
    public void setContentHeight(int v) { putInt("content_height", v); }
    public int getContentHeight() { return prefs.getInt("content_height", 0); }
    public void setContentWidth(int v) { putInt("content_width", v); }
    public int getContentWidth() { return prefs.getInt("content_width", 0); }
    public void setStatusBarHeight(int v) { putInt("statusbar_height", v); }
    public int getStatusBarHeight() { return prefs.getInt("statusbar_height", 0); }
    public void setNavigationBarHeight(int v) { putInt("navigationbar_height", v); }
    public int getNavigationBarHeight() { return prefs.getInt("navigationbar_height", 0); }
    public void setVisibleHeight(int v) { putInt("visible_height", v); }
    public int getVisibleHeight() { return prefs.getInt("visible_height", 0); }

    // 用户
    public void setUserName(String v) { putString("user_name", v); }
    /**
     * String getters return an empty string when the key is absent.
     */
    public String getUserName() { return prefs.getString("user_name", ""); }
    public void setTrueName(String v) { putString("true_name", v); }
    public String getTrueName() { return prefs.getString("true_name", ""); }
    public void setPhoneNumber(String v) { putString("phone_number", v); }
    public String getPhoneNumber() { return prefs.getString("phone_number", ""); }
    public void setInviteCode(String v) { putString("invite_code", v); }
    public String getInviteCode() { return prefs.getString("invite_code", ""); }

    // 登录
    public void setRememberLogin(boolean v) { putBoolean("remember_login", v); }
    public boolean isRememberLogin() { return prefs.getBoolean("remember_login", false); }
    public void setLoginCount(int v) { putInt("login_count", v); }
    public int getLoginCount() { return prefs.getInt("login_count", 0); }
    public void setLastLoginInfo(String v) { putString("last_login_info", v); }
    public String getLastLoginInfo() { return prefs.getString("last_login_info", ""); }
    public void setLoginStatus(int v) { putInt("login_status", v); }
    public int getLoginStatus() { return prefs.getInt("login_status", 0); }

    // 认证与绑卡状态：1 表示已完成
    public void setAuthState(int v) { putInt("auth_state", v); }
    public int getAuthState() { return prefs.getInt("auth_state", 0); }
    /**
     * Both aliases read the same auth_state key as getAuthState, so all three return the same
     * value.
     */
    public int getAuthStatus() { return getAuthState(); }
    public int getAccountStatus() { return getAuthState(); }
    public void setBankStatus(int v) { putInt("bank_status", v); }
    public int getBankStatus() { return prefs.getInt("bank_status", 0); }
    /**
     * Alias of getBankStatus; both read bank_status.
     */
    public int getBankCardStatus() { return getBankStatus(); }

    // 手势密码：status 0 未设置，1 已关闭，2 已开启
    public void setNeedShowGesture(boolean v) { putBoolean("need_show_gesture", v); }
    public boolean isNeedShowGesture() { return prefs.getBoolean("need_show_gesture", false); }
    public void setGestureEnabled(boolean v) { putBoolean("gesture_enabled", v); }
    public boolean isGestureEnabled() { return prefs.getBoolean("gesture_enabled", false); }
    public void setGesturePassword(String v) { putString("gesture_password", v); }
    public String getGesturePassword() { return prefs.getString("gesture_password", ""); }
    public void setGestureStatus(int v) { putInt("gesture_status", v); }
    public int getGestureStatus() { return prefs.getInt("gesture_status", 0); }
    /**
     * Alias of getGestureStatus reading gesture_status.
     */
    public int getGesturePasswordState() { return getGestureStatus(); }
    public void setWrongCount(int v) { putInt("gesture_wrong_count", v); }
    /**
     * The wrong-attempt count changes only through setWrongCount; nothing in this class resets it.
     */
    public int getWrongCount() { return prefs.getInt("gesture_wrong_count", 0); }

    // 版本、首次启动与引导页
    public void setSavedVersionCode(int v) { putInt("version_code", v); }
    public int getSavedVersionCode() { return prefs.getInt("version_code", 0); }

    /**
     * Reads versionCode of this app's installed package; any failure yields 0, which is also the
     * default of getSavedVersionCode.
     */
    public int getCurrentVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public void setFirstLaunchFlag(int v) { putInt("first_launch", v); }
    public int getFirstLaunchFlag() { return prefs.getInt("first_launch", 0); }
    public void setGuideFlag(int v) { putInt("guide_flag", v); }
    public int getGuideFlag() { return prefs.getInt("guide_flag", 0); }

    // 缓存对象：序列化后以 Base64 存放在名为 file 的设置文件里
    public void putObject(String file, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // A null value deletes the key instead of storing anything, so a later getObject returns
        // null.
        if (value == null) {
            sp.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // writeObject throws for a value that is not Serializable; the catch below then leaves
            // any earlier stored value untouched.
            oos.writeObject(value);
            oos.close();
            // Base64 turns the serialized bytes into text that a string preference can hold.
            sp.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getObject(String file, String key) {
        String data = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
        // Missing or empty data returns null without trying to deserialize.
        if (data == null || data.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            Object o = ois.readObject();
            ois.close();
            return o;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * saveObject and readObject are plain aliases of putObject and getObject.
     */
    public void saveObject(String file, String key, Object value) {
        putObject(file, key, value);
    }

    public Object readObject(String file, String key) {
        return getObject(file, key);
    }
}
