package com.galrono.firstp2p.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.activity.FundDetailWebviewActivity;
import com.galrono.firstp2p.activity.InvestDetailWebviewActivity;
import com.galrono.firstp2p.activity.WebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共工具：本地设置读写、请求头与地址签名、金额编码、文字着色、外部链接打开等。
 */
public class CodecUtils {

    /** 登录令牌在 config 设置中的键 */
    public static final String KEY_TOKEN = "token";

    // ---------- 设置读写 ----------

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key) {
        return prefs(context, file).getString(key, "");
    }

    public static String getStringOrDefault(Context context, String file, String key, String def) {
        return prefs(context, file).getString(key, def);
    }

    public static String getPrefString(Context context, String file, String key) {
        return getString(context, file, key);
    }

    public static void putString(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String file, String key, String value) {
        putString(context, file, key, value);
    }

    /** 未保存或保存的不是数字时返回 0 */
    public static int getInt(Context context, String file, String key) {
        SharedPreferences sp = prefs(context, file);
        Object v = sp.getAll().get(key);
        if (v instanceof Integer) {
            return (Integer) v;
        }
        if (v instanceof String) {
            try {
                return Integer.parseInt((String) v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String file, String key) {
        return prefs(context, file).getLong(key, 0L);
    }

    public static void saveLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    public static Object readObject(Context context, String file, String key) {
        return AppPreferences.getInstance(context).getObject(file, key);
    }

    // ---------- 登录令牌 ----------

    public static String getGestureNo(Context context) {
        return getString(context, "config", KEY_TOKEN);
    }

    public static void setGestureNo(Context context, String token) {
        putString(context, "config", KEY_TOKEN, token);
    }

    public static void clearGestureNo(Context context) {
        putString(context, "config", KEY_TOKEN, "");
    }

    // ---------- 请求与地址 ----------

    public static String getClassKey(Class<?> cls) {
        return cls.getName();
    }

    /** 与 RootActivity.getClassName() 相同的界面标识 */
    public static String getClassName(Class<?> cls) {
        return getClassKey(cls);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** H5 页面请求头：令牌、版本和系统 */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", getGestureNo(context));
        headers.put("version", getVersionName(context));
        headers.put("os", "android");
        return headers;
    }

    public static Map<String, String> buildHeaders(Context context) {
        return getHeaders(context);
    }

    /** 给 H5 地址加上客户端标识 */
    public static String buildUrl(String url) {
        if (url == null) {
            return "";
        }
        return url + (url.contains("?") ? "&" : "?") + "client=android";
    }

    /** 加上客户端标识和签名（地址的 MD5） */
    public static String signUrl(String url) {
        String built = buildUrl(url);
        return built + "&sign=" + md5(built);
    }

    /** 相对地址补全为接口地址 */
    public static String getFullUrl(String url) {
        if (url == null) {
            return ApiConfig.getBaseUrl();
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return ApiConfig.getBaseUrl().concat(url.startsWith("/") ? url.substring(1) : url);
    }

    /** WebView 以 post 打开页面时的提交内容 */
    public static String encodePostData(String postData) {
        return postData == null ? "" : postData;
    }

    public static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** 金额加密：去掉千分位后以 Base64 提交 */
    public static String encrypt(String amount) {
        String plain = amount == null ? "" : amount.replace(",", "").trim();
        return Base64.encodeToString(plain.getBytes(), Base64.NO_WRAP);
    }

    public static String encodeAmount(String amount) {
        return encrypt(amount);
    }

    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ---------- 数字 ----------

    public static double toDouble(String s) {
        if (s == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static double parseAmount(String s) {
        return toDouble(s);
    }

    /** 汉字无法转拼音时返回 null；字母返回其大写 */
    public static String getPinyin(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        char c = s.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return s.toUpperCase();
        }
        return null;
    }

    // ---------- 界面 ----------

    public static SpannableString toSpannable(String s) {
        return new SpannableString(s == null ? "" : s);
    }

    public static SpannableString setSpanColor(SpannableString sp, int start, int end, int color) {
        if (start < end && end <= sp.length()) {
            sp.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /** 左右抖动控件 */
    public static void shakeView(View view, float distance, int duration) {
        TranslateAnimation anim = new TranslateAnimation(0, distance, 0, 0);
        anim.setInterpolator(new CycleInterpolator(3));
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    /** 输入框获得焦点时不弹出系统键盘（改用自带数字键盘） */
    public static void disableSystemKeyboard(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * 通知首页：事件名转为广播 com.galrono.firstp2p.事件名小写（如 FastInvest → fastinvest）。
     */
    public static void notifyEvent(Context context, String source, String event) {
        Intent intent = new Intent("com.galrono.firstp2p." + event.toLowerCase());
        intent.putExtra("source", source);
        intent.putExtra("invest", event); // what InvestDetailWebviewActivity's receiver reads
        context.sendBroadcast(intent);
    }

    // ---------- 外部链接打开应用 ----------

    /** 从链接打开（带 data 的 VIEW 意图） */
    public static boolean isLaunchIntent(Intent intent) {
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null;
    }

    /**
     * 打开链接指向的页面：deal?id= 标的详情，fund?id= 基金详情，web?url= 网页。
     */
    public static void handleLaunchIntent(Context context, Intent intent, Handler handler) {
        if (!isLaunchIntent(intent)) {
            return;
        }
        Uri uri = intent.getData();
        String host = uri.getHost();
        Intent target = null;
        if ("deal".equals(host) && uri.getQueryParameter("id") != null) {
            target = new Intent(context, InvestDetailWebviewActivity.class);
            target.putExtra("position", uri.getQueryParameter("id"));
            target.putExtra("needrefresh", true);
        } else if ("fund".equals(host) && uri.getQueryParameter("id") != null) {
            target = new Intent(context, FundDetailWebviewActivity.class);
            target.putExtra("FundId", (int) toDouble(uri.getQueryParameter("id")));
            target.putExtra("FundName", uri.getQueryParameter("name"));
        } else if ("web".equals(host) && uri.getQueryParameter("url") != null) {
            target = new Intent(context, WebViewActivity.class);
            target.putExtra("url", uri.getQueryParameter("url"));
            target.putExtra("title", uri.getQueryParameter("title"));
        }
        if (target != null) {
            context.startActivity(target);
        }
    }
}
