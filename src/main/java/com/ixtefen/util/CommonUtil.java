package com.ixtefen.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.briletro.cqlp2p.R;
import com.ixtefen.net.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用工具: text checks, toasts, url parameters, network state, screen sizes, money, date and phone
 * number formatting, the app's version and exit.
 */
public class CommonUtil {

    /** Mainland mobile numbers: 11 digits starting 13-19. */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private static Toast toast;

    /** True for null, empty or whitespace-only text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /** Like isEmpty, and also true for the text "null" that some answers carry. */
    public static boolean isNull(String text) {
        return isEmpty(text) || "null".equalsIgnoreCase(text.trim());
    }

    /** True when the text is null, empty or holds only whitespace. */
    public static boolean isBlank(String text) {
        return isEmpty(text);
    }

    /**
     * Shows a short toast; a newer toast replaces the one still showing. May be called from any
     * thread.
     */
    public static void showToast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, msg);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /**
     * The value of one parameter in a url's query ("?a=1&b=2"), as written (not decoded); "" when
     * the url lacks it.
     */
    public static String getUrlParam(String url, String name) {
        if (isEmpty(url) || isEmpty(name)) {
            return "";
        }
        int start = url.indexOf('?');
        String query = start >= 0 ? url.substring(start + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(name)) {
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
        }
        return "";
    }

    /**
     * The parameters of a query string ("a=1&b=2"), in order, their values url-decoded (UTF-8).
     */
    public static Map<String, String> parseUrlParams(String query) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (isEmpty(query)) {
            return map;
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // the raw value is kept
            }
            map.put(key, value);
        }
        return map;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * The parameters every request carries: the platform (1 = Android), the app's version and the
     * client code.
     */
    public static void addCommonParams(RequestParams params, Context context) {
        if (params == null) {
            return;
        }
        params.put("platform", "1");
        params.put("version", getVersionName(context));
        params.put("client_code", ApiUrls.CLIENT_CODE);
    }

    /**
     * Money with thousands separators and two decimals, "1,234.50"; text that is not a number is
     * given back as it is, and empty text as "0.00".
     */
    public static String formatMoney(String money) {
        if (isEmpty(money)) {
            return "0.00";
        }
        try {
            BigDecimal value = new BigDecimal(money.trim().replace(",", ""));
            return new DecimalFormat("#,##0.00").format(value.setScale(2, RoundingMode.HALF_UP));
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /** An amount with two decimals and no separators, "1234.50"; non-numbers are given back. */
    public static String formatAmount(String amount) {
        if (isEmpty(amount)) {
            return "0.00";
        }
        try {
            return new BigDecimal(amount.trim().replace(",", "")).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** 138****5678: the middle four digits hidden; text shorter than 7 is given back. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String maskPhoneNumber(String phone) {
        return maskPhone(phone);
    }

    /** 138 **** 5678, the masked number spaced for reading. */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + " **** " + phone.substring(phone.length() - 4);
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneValid(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * The carrier a mainland mobile number belongs to, from its prefix; "" for an unknown or
     * invalid number.
     */
    public static String checkPhoneLocation(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        if (!isPhoneNumber(digits)) {
            return "";
        }
        String prefix = digits.substring(0, 3);
        if ("134 135 136 137 138 139 147 150 151 152 157 158 159 172 178 182 183 184 187 188 195 197 198".contains(prefix)) {
            return "中国移动";
        }
        if ("130 131 132 145 155 156 166 167 171 175 176 185 186 196".contains(prefix)) {
            return "中国联通";
        }
        if ("133 149 153 173 174 177 180 181 189 190 191 193 199".contains(prefix)) {
            return "中国电信";
        }
        return "";
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The time (milliseconds) in the pattern; null means now. */
    public static String formatDate(Long time, String pattern) {
        Date date = time == null ? new Date() : new Date(time);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatTime(Long time, String pattern) {
        return formatDate(time, pattern);
    }

    private static DisplayMetrics displayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        return dm;
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = displayMetrics(context);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    public static int dip2px(float dip, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The installed versionName, or "1.0.0" when it cannot be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : getPackageInfo(context);
        return info == null || info.versionName == null ? "1.0.0" : info.versionName;
    }

    /**
     * The drawable of a bank by its short name ("ICBC" gives R.drawable.icbc); banks without one
     * get the branch icon.
     */
    public static int getBankIconRes(Context context, String bankShortName) {
        int id = 0;
        if (!isEmpty(bankShortName)) {
            id = context.getResources().getIdentifier(bankShortName.trim().toLowerCase(Locale.US),
                    "drawable", context.getPackageName());
        }
        return id != 0 ? id : R.drawable.bank_branch_icon;
    }

    public static int getBankIconResId(Context context, String bankShortName) {
        return getBankIconRes(context, bankShortName);
    }

    public static int getBankIconId(Context context, String bankShortName) {
        return getBankIconRes(context, bankShortName);
    }

    /** Finishes every activity and ends the process. */
    public static void exitApp() {
        ActivityStack.finishAll();
        killProcess();
    }

    public static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
