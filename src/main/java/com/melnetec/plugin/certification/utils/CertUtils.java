/*
 * Static helpers for a payment plugin's screens and requests: they convert dp to pixels, pick bank
 * icons, format money in fen or yuan, convert between bytes and hex, and read the device and
 * network state. buildLocationInfo builds a device description from the telephony service, build
 * constants, getWifiMacAddress and isDeviceRooted. The dialog helpers wrap UcfDialog, and
 * sendUserCancelResult calls sendExitBroadcast before it replies to the caller's ResultReceiver.
 * No state is shared; each method works only from its arguments and system services.
 */
package com.melnetec.plugin.certification.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melnetec.plugin.certification.views.UcfDialog;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类，提供格式化金额、对话框展示、设备信息获取等功能。
 */
public class CertUtils {

    public static int dipToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10 dip
        // at density 1.5 gives 15.0 + 0.5 = 15.5, which becomes 15.
        return (int) (dip * density + 0.5);
    }

    /**
     * 获取该银行的icon id
     *
     * @param bankCode
     * @return 银行icon id
     */
    public static int getBankIconId(Context context, String bankCode) {
        // Zero is the "no icon" value, returned straight away for null or empty codes.
        int iconId = 0;
        if (CertUtils.isEmpty(bankCode)) {
            return iconId;
        }

        // 去掉银行前面的 vp_
        String temp = bankCode;
        // The check is case-sensitive, so "vp_ICBC" and "ICBC" both end up as resource name
        // "vp_icbc", but "VP_ICBC" keeps its prefix and becomes "vp_vp_icbc".
        if (bankCode.startsWith("vp_")) {
            temp = bankCode.substring(3);
        }

        try {
            iconId = ResourceUtil.getDrawableId(context, "vp_" + temp.toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();

            // 获取出错显示默认分行icon
            iconId = ResourceUtil.getDrawableId(context, "vp_bank_branch_icon");
        }

        // 获取不到图片显示默认分行icon
        if (iconId == 0) {
            // A lookup that finds no drawable returns 0 rather than throwing, so the fallback to
            // the branch icon is needed here as well as in the catch.
            iconId = ResourceUtil.getDrawableId(context, "vp_bank_branch_icon");
        }

        return iconId;
    }

    /**
     * 格式化金额。
     */
    public static String formatMoney(double amount, int unit) {
        double money = 0;
        // Unit 0 means fen (divide by 100) and unit 1 means yuan; any other unit leaves money at 0
        // and yields "0.00".
        switch (unit) {
            case 0: // 单位：分
                money = amount / 100.0;
                break;
            case 1: // 单位：元
                money = amount;
                break;
            default:
                break;
        }
        // Locale.CHINA groups thousands with commas, and fixing both fraction limits at 2 always
        // gives two decimals, e.g. 123456 fen becomes "1,234.56".
        NumberFormat formater = NumberFormat.getNumberInstance(Locale.CHINA);
        formater.setMaximumFractionDigits(2);
        formater.setMinimumFractionDigits(2);
        return formater.format(money);
    }

    /*
     * 拼接location数据
     */
    public static String buildLocationInfo(Context context) {
        StringBuilder location = new StringBuilder();

        // The fixed t_platform and t_edition keys come first, and t_location is filled with the
        // encoded device string built below.
        location.append("t_platform=android");
        location.append("&t_edition=3");
        location.append("&t_location=");

        StringBuilder locationInfo = new StringBuilder();
        String tmp;

        // 1、获取IMEI（设备唯一识别码）
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tmp = tm.getDeviceId();
        if (tmp != null && tmp.length() > 0) {
            locationInfo.append(tmp);
        }
        // The double bar leaves an empty field after the device id, so the layout is
        // id||model|release,sdk,level|mac|imsi|root|.
        locationInfo.append("||");
        // 2、机器型号
        locationInfo.append(android.os.Build.MODEL);
        locationInfo.append("|");

        // 3、系统名称 android os
        locationInfo.append(android.os.Build.VERSION.RELEASE);
        locationInfo.append(",sdk,");
        locationInfo.append(android.os.Build.VERSION.SDK_INT);
        locationInfo.append("|");

        // 4、mac地址
        tmp = getWifiMacAddress(context);
        if (tmp != null && tmp.length() > 0) {
            locationInfo.append(tmp);
        }
        locationInfo.append("|");

        // 5、IMSI，仅支持gsm，cdma部分支持
        try {
            // Reading the subscriber id is wrapped in its own try, so a failure here only leaves
            // this field empty and the rest of the string is still built.
            tmp = tm.getSubscriberId();
            if (tmp != null) {
                locationInfo.append(tmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationInfo.append("|");

        // 6、是否被root
        tmp = isDeviceRooted(context) ? "1" : "0";
        locationInfo.append(tmp);
        locationInfo.append("|");

        // Uri.encode escapes the bars and commas (for example "|" becomes "%7C"), so the whole
        // device part stays one query value.
        locationInfo = new StringBuilder(Uri.encode(locationInfo.toString()));

        location.append(locationInfo.toString());
        location.append("&t_channel=CertPay");
        location.append("&t_exten=");
        Logger.log("devlog", "location-->" + location.toString());
        return location.toString();

    }

    /**
     * Returns null when the amount is null or is not a number; an unknown unit gives "0.00". The
     * value is converted to yuan first and then formatted with unit 1, e.g. "1050" in fen becomes
     * 10.5 and then "10.50".
     */
    public static String formatMoneyString(String amount, int unit) {
        String money;
        try {
            double d;
            switch (unit) {
                case 0: // 单位：分
                    d = Double.parseDouble(amount) / 100.0;
                    break;
                case 1: // 单位：元
                    d = Double.parseDouble(amount);
                    break;
                default:
                    d = 0;
                    break;
            }
            money = CertUtils.formatMoney(d, 1);
        } catch (Exception e) {
            money = null;
        }

        return money;
    }

    /*
     * 参数字节转成String
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成字符串
        int digital;
        int size = bytes.length;
        // Every byte gives exactly two uppercase hex characters, so the output is twice the array
        // length.
        for (int i = 0; i < size; i++) {
            digital = bytes[i];

            if (digital < 0) {
                // Java bytes are signed; adding 256 maps -1 to 255 ("FF"), and values below 16 get
                // a leading zero, e.g. 10 becomes "0A".
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital).toUpperCase());
        }

        return md5str.toString();
    }

    /**
     * 展示alertDialog
     *
     * @param context
     */
    public static void showAlertDialog(Context context, String content,
                                       View.OnClickListener confirmListener, boolean iphone,
                                       String style) {
        // This alert passes true as the third UcfDialog argument and has only a confirm button
        // labelled with the "vp_btn_i_know" string.
        UcfDialog ucfDialog = new UcfDialog(context, ResourceUtil.getStyleId(context, "vp_loading_dialog"),true);
        ucfDialog.setContent(content);
        ucfDialog.setTitleVisible(false);
        ucfDialog.setConfirmBtn(ResourceUtil.getString(context, "vp_btn_i_know"), new AlertConfirmListener(ucfDialog,
        		confirmListener));
        // Only when iphone is set is the extra styled text shown; it falls back to the
        // "vp_tips_phone_num" string when style is null or empty.
        if (iphone) {
            if (CertUtils.isEmpty(style)) {
                ucfDialog.setStyleText(ResourceUtil.getString(context, "vp_tips_phone_num"), true, null, null);
            } else {
                ucfDialog.setStyleText(style, true, null, null);
            }
        }
        ucfDialog.show();
    }

    /**
     * 展示confirmDialog
     *
     * @param context
     */
    public static void showConfirmDialog(Context context, String content, String cancelText,
                                         String confirmText, View.OnClickListener confirmListener,
                                         View.OnClickListener cancelListener) {
        UcfDialog ucfDialog = new UcfDialog(context, ResourceUtil.getStyleId(context, "vp_loading_dialog"), false);
        ucfDialog.setContent(content);
        ucfDialog.setTitleVisible(false);
        // Empty or null button labels fall back to the plugin's default confirm and cancel
        // strings.
        ucfDialog.setConfirmBtn(isEmpty(confirmText) ? ResourceUtil.getString(context, "vp_dialog_confirm") : confirmText,
                new DialogConfirmListener(ucfDialog, confirmListener));
        ucfDialog.setCancelBtn(isEmpty(cancelText) ? ResourceUtil.getString(context, "vp_dialog_cancel") : cancelText,
                new DialogCancelListener(ucfDialog, cancelListener));
        ucfDialog.show();
    }

    /**
     * 回掉通知用户取消返回
     */
    public static void sendUserCancelResult(ResultReceiver callback, Context context) {

        // The exit broadcast is sent before the callback, so listeners for it have run by the time
        // the caller gets result code -1.
        sendExitBroadcast(context);
        if (callback != null) {
            Bundle b = new Bundle();
            // The caller reads the message under the key "respMsg".
            b.putString("respMsg", ResourceUtil.getString(context,"vp_callback_user_giveup_pay"));
            callback.send(-1, b);
        } else {
            Logger.log("devlog", "mCallback is  null");
        }
    }

    public static boolean isEmpty(String value) {
        return null == value || "".equals(value);
    }

    /**
     * 通过检查su文件是否存在判断设备是否被root
     */
    public static boolean isDeviceRooted(Context context) {
        try {
            // The device counts as rooted if an su file exists in any of these five directories;
            // any exception while checking counts as not rooted.
            String[] paths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/",
                    "/sbin/", "/vendor/bin/"};
            for (String path : paths) {
                File file = new File(path + "su");
                if (null != file && file.exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 把16进制的字符串转换成byte数组。
     *
     * @param hex
     * @return
     */
    public static byte[] hexToBytes(String hex) {
        // An empty string gives null. With an odd length the last character is ignored, e.g. "ABC"
        // gives one byte, 0xAB.
        if (hex.length() < 1) {
            return null;
        } else {
            byte[] result = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
                // Two hex digits make one byte: "FF" gives 15*16+15 = 255, which the cast stores
                // as -1.
                result[i] = (byte) (high * 16 + low);
            }
            return result;
        }
    }

    /**
     * 获取wifi mac地址
     *
     * @param context 上下文
     * @return wifi mac地址或者 null <br>
     * 需要权限：android.permission.ACCESS_WIFI_STATE<br>
     * android.permission.CHANGE_WIFI_STATE（需要动态改变wifi状态并能读取mac地址 <br>
     * 则需要对应权限：android.permission.CHANGE_WIFI_STATE）
     */
    public static String getWifiMacAddress(Context context) {
        String macAddr = null;
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            macAddr = wifi != null ? wifi.getConnectionInfo().getMacAddress() : null;
            // The fallback only runs when the first read gives null. It turns Wi-Fi on and then
            // tries up to three times, 200 ms apart, so the calling thread can block for about 600
            // ms.
            if (wifi != null && macAddr == null) {
                // 记录原始wifi状态，读取结束后恢复
                boolean initWifiState = wifi.isWifiEnabled();
                try {
                    for (int i = 0; i < 3; i++) {
                        try {
                            wifi.setWifiEnabled(true);
                            macAddr = wifi.getConnectionInfo().getMacAddress();
                            if (null != macAddr) {
                                return macAddr;
                            }
                        } catch (Exception e) {
                        }
                        // 不能立即读出
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                        }
                    }
                } finally {
                    // The finally block turns Wi-Fi off again only if it was off at the start;
                    // this also happens on the early return inside the loop.
                    if (!initWifiState) {
                        try {
                            wifi.setWifiEnabled(false);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 默认返回null
        }
        // Returns null if the service is missing, every read fails, or an exception is thrown.
        return macAddr;
    }

    /**
     * 解析验证码
     *
     * @param message 短信内容
     * @return dynamic_code 验证码 或者 ""
     */
    public static String extractVerifyCode(String message) {
        String dynamicCode = "";
        if (!TextUtils.isEmpty(message)) {
            // This takes the first six digits in a row found anywhere in the text, so a longer
            // number such as "123456789" gives "123456"; null, empty or unmatched text gives "".
            String regex = "\\d{6}";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(message);
            if (m.find()) {
                dynamicCode = m.group(0);
            }
        }
        return dynamicCode;
    }

    public static void sendExitBroadcast(Context context) {
        Intent exitIntent = new Intent("com.melnetec.plugin.EXIT");
        // sendBroadcastSync runs the matching local receivers before it returns, in this process
        // only.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(exitIntent);
    }

    public static boolean isNetworkAvailable(Context context) {
        // The service is fetched through the application context, while the toast below uses the
        // given context.
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isAvailable()) {
                return true;
            }
        }
        // A "no connection" toast is shown whenever the method returns false, so callers don't
        // need to tell the user themselves.
        Toast.makeText(
                context,
                context.getString(ResourceUtil.getStringId(context,
                        "vp_no_connection")),
                Toast.LENGTH_SHORT).show();
        return false;
    }
}
