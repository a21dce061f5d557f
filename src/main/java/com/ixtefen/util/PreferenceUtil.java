package com.ixtefen.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 本地存储(SharedPreferences). Values are stored by the type of the value given and read back by
 * the type of the default given, so a key must always be written and read with the same type.
 * Several constants name the same entry: the screens that write and read a value use different
 * names for it.
 */
public class PreferenceUtil {

    public static final String FILE_NAME = "ixtefen_preferences";

    // 登录
    public static final String KEY_TOKEN = "token";
    public static final String tokenKey = KEY_TOKEN;
    public static final String TOKEN_KEY = KEY_TOKEN;
    /** The login phone number (also the login account). */
    public static final String KEY_PHONE = "user_phone";
    public static final String phoneKey = KEY_PHONE;
    public static final String KEY_USER_PHONE = KEY_PHONE;
    /** Its value, plus "_header", names the entry holding the user's avatar url. */
    public static final String KEY_USER_AVATAR = KEY_PHONE;
    public static final String KEY_REAL_NAME = "real_name";
    public static final String KEY_USER_NAME = KEY_REAL_NAME;
    public static final String KEY_USER_ID = "user_id";
    public static final String USER_ID = KEY_USER_ID;
    public static final String KEY_LOGIN_PWD = "login_pwd";
    public static final String KEY_PAY_PASSWORD_SET = "pay_password_set";
    public static final String KEY_IDENTITY_VERIFIED = "identity_verified";

    // 手势密码
    public static final String KEY_GESTURE_CODE = "gesture_code";
    public static final String KEY_GESTURE_PWD = KEY_GESTURE_CODE;
    /** Whether the gesture lock is switched on. */
    public static final String KEY_GESTURE_OPEN = "gesture_open";
    /** Gesture tries left before the user must log in with the password again. */
    public static final String KEY_RETRY_COUNT = "gesture_retry_count";
    public static final String KEY_GESTURE_COUNT = KEY_RETRY_COUNT;
    /** When the app last went to the background, in milliseconds; 0 after a cold start. */
    public static final String KEY_LAST_TIME = "last_background_time";

    // 推送
    public static final String KEY_PUSH_ENABLED = "push_enabled";
    public static final String KEY_PUSH_SWITCH = KEY_PUSH_ENABLED;
    /** A pushed custom payload, kept until the main screen reads it. */
    public static final String KEY_CUSTOM_MSG = "push_custom_msg";
    public static final String KEY_PUSH_CUSTOM = KEY_CUSTOM_MSG;

    // 启动
    public static final String KEY_FIRST_START = "first_start";
    public static final String KEY_APP_STARTED = "app_started";
    /** An entry of older versions, removed at start. */
    public static final String KEY_OBSOLETE = "key_secret";
    public static final String KEY_LAST_URL = "launch_image_url";
    public static final String KEY_AD_SHOWN_DATE = "ad_shown_date";

    // 理财
    public static final String KEY_DINGTOUBAO_NEW = "dingtoubao_new";
    public static final String TIPS_PRE = "tips_pre";
    public static final String PURCHASE_TIPS = TIPS_PRE;
    public static final String TIPS_MONEY_COUPON = "tips_money_coupon";
    public static final String COUPON_PURCHASE_TIPS = TIPS_MONEY_COUPON;
    public static final String RATE = "rate";
    public static final String PURCHASE_RATE = RATE;
    public static final String COUPON_RATE = "coupon_rate";

    // 缓存的用户资料
    public static final String KEY_CACHED_REAL_NAME = "cached_real_name";
    public static final String KEY_CACHED_BANK_NAME = "cached_bank_name";
    public static final String KEY_CACHED_CARD_TYPE = "cached_card_type";
    public static final String KEY_CACHED_PHONE = "cached_phone";
    public static final String KEY_CACHED_SAFE_TOKEN = "cached_safe_token";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value by its type (String, Integer, Boolean, Float, Long, a String set); any
     * other object is stored as its toString(), and null removes the key.
     */
    @SuppressWarnings("unchecked")
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value with the type of the default; a missing key, or one stored with another
     * type, gives the default. A null default reads a String.
     */
    @SuppressWarnings("unchecked")
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            return defaultObject;
        }
        try {
            if (defaultObject == null || defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            } else if (defaultObject instanceof Set) {
                return sp.getStringSet(key, (Set<String>) defaultObject);
            }
        } catch (ClassCastException e) {
            return defaultObject;
        }
        return sp.getString(key, defaultObject.toString());
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static Object getValue(Context context, String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }

    public static void putPreference(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static Object getPreference(Context context, String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void saveToken(Context context, String key, String token) {
        put(context, key, token);
    }

    /** 保存登录手机号 */
    public static void savePhone(Context context, String phone) {
        put(context, KEY_PHONE, phone);
    }

    /** 保存登录账号 (the login phone number). */
    public static void saveAccount(Context context, String account) {
        put(context, KEY_PHONE, account);
    }

    public static String getUserPhone(Context context) {
        return (String) get(context, KEY_PHONE, "");
    }

    public static String getPhoneNumber(Context context) {
        return getUserPhone(context);
    }

    public static String getLoginPhone(Context context) {
        return getUserPhone(context);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** Removes every stored entry but the agreed first start and the push switch, which outlive a login. */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : prefs(context).getAll().keySet()) {
            if (!KEY_FIRST_START.equals(key) && !KEY_PUSH_ENABLED.equals(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static void clearPreference(Context context) {
        clear(context);
    }
}
