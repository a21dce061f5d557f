/*
 * Static helpers for a wallet plugin. They cover unit and screen conversion, hex encoding,
 * building a device-description query string, showing alert and custom dialogs, parsing query
 * strings, formatting compact timestamps, and checking network, camera permission, WeChat
 * availability and root status. buildLocationQuery is the one place where several helpers feed
 * each other: it reads the telephony IDs, calls getWifiMacAddress and isRooted, and packs
 * everything into one URI-encoded parameter. Every method is stateless and shares no fields.
 */
package com.ixtefen.plugin.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixtefen.view.customviews.UcfDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WalletUtils {

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 3dp gives 4.5 +
     * 0.5 = 5.0, so the result is 5; at density 2.0, 10dp gives 20.5, which truncates to 20.
     */
    public static int dpToPx(Context context, float f) {
        return (int)(0.5f + context.getResources().getDisplayMetrics().density * f);
    }

    /**
     * Returns an unencoded key=value query whose t_location value is one URI-encoded,
     * pipe-separated record: deviceId||model|release,sdk,level|wifiMac|subscriberId|rootFlag|.
     * Empty fields stay as adjacent pipes, so the field positions never shift.
     */
    public static String buildLocationQuery(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("t_platform=android");
        builder.append("&t_edition=" + 19);
        builder.append("&s_version=" + "3.0");
        builder.append("&t_size=" + Constants.getScreenXY());
        builder.append("&t_location=");

        StringBuilder paramsBuilder = new StringBuilder();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Since Android 10 the device id is refused (SecurityException) to ordinary apps; its slot
        // then stays empty.
        try {
            String imei = tm.getDeviceId();
            if (imei != null && imei.length() > 0) {
                paramsBuilder.append(imei);
            }
        } catch (SecurityException ex) {
            DebugLog.logTagged("ouou", "device id not readable");
        }
        // The double pipe after the device id leaves an empty field between it and the model.
        // Receivers split by position, so this separator layout must stay in step with them.
        paramsBuilder.append("||").
                append(android.os.Build.MODEL).append("|").
                append(android.os.Build.VERSION.RELEASE).append(",sdk,").
                append(android.os.Build.VERSION.SDK_INT).append("|");
        // This may block for roughly 600 ms, because getWifiMacAddress can toggle Wi-Fi and retry.
        String wifiMac = WalletUtils.getWifiMacAddress(context);
        if (wifiMac != null && wifiMac.length() > 0) {
            paramsBuilder.append(wifiMac);
        }
        paramsBuilder.append("|");

        // Any exception is caught here, not only SecurityException, so a missing subscriber id
        // just leaves its field empty.
        try {
            String imsi = tm.getSubscriberId();
            if (imsi != null) {
                paramsBuilder.append(imsi);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        paramsBuilder.append("|").append(WalletUtils.isRooted(context) ? "1" : "0").append("|");

        // Uri.encode escapes the pipes, commas and spaces, so the whole record arrives as a single
        // parameter value.
        builder.append(Uri.encode(paramsBuilder.toString()));

        // t_exten is always sent with an empty value.
        builder.append("&t_exten=");

        DebugLog.logTagged("ouou", "location-->" + builder.toString());
        return builder.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer hexStr = new StringBuffer();
        int num;
        // Java bytes are signed, so negative values are shifted into 0..255 and each byte becomes
        // exactly two digits. The byte -1 becomes 255 and then "ff"; the byte 10 becomes "a",
        // padded to "0a". Both are upper-cased at the end.
        for (int i = 0; i < bytes.length; i++) {
            num = bytes[i];
            if (num < 0) {
                num = 256 + num;
            }
            if (Integer.toHexString(num).length() == 1) {
                hexStr.append("0".concat(Integer.toHexString(num)));
            } else {
                hexStr.append(Integer.toHexString(num));
            }
        }

        return hexStr.toString().toUpperCase();
    }

    public static void showAlertDialog(Context context, String msg, DialogInterface.OnClickListener positiveListener) {
        try {
            // The dialog cannot be dismissed with back or an outside tap, so the positive button
            // is the only way out. If building or showing it throws, the exception is only printed
            // and nothing is shown.
            new AlertDialog.Builder(context)
                    .setTitle(ResourceLookup.getString2(context, "qb_dialog_title"))
                    .setMessage(msg)
                    .setPositiveButton(ResourceLookup.getString2(context, "qb_dialog_confirm"), positiveListener)
                    .setCancelable(false)
                    .create()
                    .show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showLoadingDialog(Context context, String resultInfo, View.OnClickListener listener, boolean isError,
                                         String errorMsg) {
        final UcfDialog dialog = new UcfDialog(context, ResourceLookup.getStyleId(context, "qb_loading_dialog"), true);
        dialog.setContent(resultInfo);
        dialog.setTitleVisible(false);
        dialog.setConfirmBtn(ResourceLookup.getString2(context, "qb_btn_i_know"), new LoadingConfirmListener(
                dialog, listener));
        // In the error case, an empty or null errorMsg falls back to the qb_tips_phone_num string.
        if (isError) {
            if (WalletUtils.isEmpty(errorMsg)) {
                dialog.setStyleText(ResourceLookup.getString2(context, "qb_tips_phone_num"), true, null, null);
            } else {
                dialog.setStyleText(errorMsg, true, null, null);
            }
        }
        dialog.show();
    }

    public static void showConfirmDialog(Context context, String content, String cancelText, String confirmText,
                                         final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        final UcfDialog dialog = new UcfDialog(context, ResourceLookup.getStyleId(context, "qb_loading_dialog"), false);
        dialog.setContent(content);
        dialog.setTitleVisible(false);
        // A null or empty button label falls back to the standard confirm or cancel string.
        if (isEmpty(confirmText)) {
            confirmText = ResourceLookup.getString2(context, "qb_dialog_confirm");
        }
        if (isEmpty(cancelText)) {
            cancelText = ResourceLookup.getString2(context, "qb_dialog_cancel");
        }
        dialog.setConfirmBtn(confirmText, new ConfirmClickListener(dialog, confirmListener));
        dialog.setCancelBtn(cancelText, new DismissClickListener(dialog, cancelListener));

        dialog.show();
    }

    /**
     * 设置图片的宽高
     */
    public static void setImageSize(ImageView imageView, int height, int padding_left) {
        // The image is made square with a side of padding_left * height / 750 + 10 pixels, in
        // integer math. For padding_left 100 and height 300 that is 40 + 10 = 50. The existing
        // layout params must be RelativeLayout params, or the cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = padding_left * height / 750 + 10;
        layoutParams.width = padding_left * height / 750 + 10;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 检查微信是否安装且支持API
     */
    public static boolean checkWxInstalled(Context context, String wxAppId) {

        // The app id is registered before the queries. The result is true only when WeChat is both
        // installed and reports that it supports the API.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(wxAppId);

        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断手机是否Root
     *
     * @return 是否Root
     */
    public static boolean isRooted(Context context) {
        // Returns true as soon as an su file exists in any of these five directories. Any
        // exception while probing is swallowed and gives false.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (String path : paths) {
                File file = new File(path + "su");
                if (file != null && file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 两位十六进制转字节数组
     */
    public static byte[] hexToBytes(String str) {
        // A null string throws on length(), and an empty one returns null. With an odd length the
        // last character is ignored, because the loop runs length / 2 times.
        byte[] byteRet = null;
        if (str.length() < 1) {
            return null;
        }
        byteRet = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            // Each pair is read as two hex digits. "1A" gives 1 * 16 + 10 = 26. Any non-hex
            // character throws NumberFormatException.
            int high = Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16);
            byteRet[i] = (byte) (high * 16 + low);
        }

        return byteRet;
    }

    public static String getWifiMacAddress(Context context) {
        String macAddress = null;
        WifiManager wifimanager = null;
        try {
            wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Returns null when there is no WifiManager and the readable MAC when there is one,
            // so the retry loop runs only when the current MAC is null.
            if (wifimanager == null || wifimanager.getConnectionInfo().getMacAddress() != null) {
                return wifimanager == null ? null : wifimanager.getConnectionInfo().getMacAddress();
            }
            // The original Wi-Fi state is kept so the finally block can switch Wi-Fi back off only
            // if it was off to begin with.
            boolean wifiEnabled = wifimanager.isWifiEnabled();
            // 临时打开WiFi，最多重试3次读取MAC，结束后恢复原WiFi状态
            try {
                int retryNum = 3;
                // Makes up to three attempts with 200 ms sleeps between them, so the calling
                // thread can block for about 600 ms. Exceptions from a single attempt are ignored
                // and the loop keeps counting down.
                while (retryNum > 0) {
                    try {
                        wifimanager.setWifiEnabled(true);
                        macAddress = wifimanager.getConnectionInfo().getMacAddress();
                        if (macAddress != null) {
                            break;
                        }
                    } catch (Exception e2) {
                    }

                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    retryNum--;
                }
            } finally {
                if (!wifiEnabled) {
                    try {
                        wifimanager.setWifiEnabled(false);
                    } catch (Exception e3) {
                    }
                }
            }
        } catch (Exception e) {
        }
        // Stays null when every retry failed or an exception escaped the outer try.
        return macAddress;
    }

    public static String formatDateTime(String timeStampStr) {
        String original = timeStampStr;
        try {
            // Null or empty input gives "". Input shorter than 10 characters is returned
            // unchanged.
            if (timeStampStr == null || timeStampStr.equals("")) {
                return "";
            }
            if (timeStampStr.length() < 10) {
                return timeStampStr;
            }
            // After spaces, dashes and colons are removed, the string is read as fixed positions:
            // month 4-5, day 6-7, hour 8-9, minute 10-11. If those characters are "05070930", the
            // result is "5月7日 9:30". A stripped string shorter than 12 characters throws, and the
            // catch then returns the original input.
            timeStampStr = timeStampStr.replace(" ", "");
            timeStampStr = timeStampStr.replace("-", "");
            timeStampStr = timeStampStr.replace(":", "");
            String monthStr = timeStampStr.substring(4, 6);
            if (monthStr.startsWith("0")) {
                monthStr = monthStr.substring(1);
            }
            String dayStr = timeStampStr.substring(6, 8);
            if (dayStr.startsWith("0")) {
                dayStr = dayStr.substring(1);
            }
            String hourStr = timeStampStr.substring(8, 10);
            if (hourStr.startsWith("0")) {
                hourStr = hourStr.substring(1);
            }
            String minuteStr = timeStampStr.substring(10, 12);
            return monthStr + "月" + dayStr + "日 " + hourStr + ":" + minuteStr;
        } catch (Exception ex) {
            ex.printStackTrace();
            return original;
        }
    }

    /**
     * 得到url中的查询参数
     */
    public static Map<String, String> parseUrlParams(String url) {
        // For a query of "a=1&b&&c=2=3" the result is {a=1, b="", c=2}. Empty segments are
        // skipped, a key without "=" maps to "", and anything after a second "=" is dropped.
        // Values are not URL-decoded, and a later duplicate key overwrites an earlier one.
        Map<String, String> map = new HashMap<>();
        String query = extractQuery(url);
        if (query == null) {
            return map;
        }

        String[] params = query.split("[&]");
        for (String param : params) {
            String[] entry = param.split("[=]");
            if (entry.length > 1) {
                map.put(entry[0], entry[1]);
            } else if (!"".equals(entry[0])) {
                map.put(entry[0], "");
            }
        }
        return map;
    }

    /**
     * 检查网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // When no active, available network exists, a short toast is shown as a side effect before
        // returning false.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context
                .CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            if (netWorkInfo != null && netWorkInfo.isAvailable()) {
                return true;
            }
        }
        Toast.makeText(context, context.getString(ResourceLookup.getStringId(context, "qb_no_connection")), Toast
                .LENGTH_SHORT).show();
        return false;
    }

    public static Map<String, String> parseParams(String params) {
        Map<String, String> map = new HashMap<>();

        // Uses the same splitting rules as parseUrlParams, but on a bare query string. A null
        // argument throws.
        String[] paramsArray = params.split("[&]");
        for (String param : paramsArray) {
            String[] entry = param.split("[=]");
            if (entry.length > 1) {
                map.put(entry[0], entry[1]);
            } else if (!"".equals(entry[0])) {
                map.put(entry[0], "");
            }
        }

        return map;
    }

    public static boolean hasCameraPermission(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(Manifest.permission.CAMERA, context.getPackageName()) == PackageManager
                .PERMISSION_GRANTED;
    }

    private static String extractQuery(String url) {
        url = url.trim();

        // Only the text between the first and second "?" is returned. "x?a=1?b=2" yields "a=1",
        // and a URL with no "?" yields null. A null url throws on trim().
        String[] urlParts = url.split("[?]");
        if (url.length() > 1 && urlParts.length > 1 && null != urlParts[1]) {
            return urlParts[1];
        } else {
            return null;
        }
    }

    /**
     * Sizes come from the default display in pixels, as {width, height}.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        return new int[]{screenWidth, screenHeight};
    }
}
