package com.melnetec.plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.ixtefen.util.DismissClickListener;
import com.melnetec.plugin.certification.utils.CertUtils;
import com.melnetec.plugin.certification.utils.EncryptUtil;
import com.melnetec.plugin.certification.views.UcfDialog;
import com.melnetec.plugin.model.PayGateModel;

/**
 * Helpers of the payment part's screens: dialogs, the answers to the caller's ResultReceiver
 * (0 success, -1 cancelled, -2 given up; each closes the plugin's screens), ID-number checks and
 * password handling. Formatting, network and device helpers come from the certification part's
 * CertUtils.
 */
public class CommonUtils extends CertUtils {
    public static final CommonUtils INSTANCE = new CommonUtils();

    /** Intent flag: the user's current password was typed on the previous screen (in passwdTemp). */
    public static final String INTENT_TAG_HAS_PUBLIC_PASSWD = "has_public_passwd";

    /** The password typed on the previous screen, until clearTempPasswd. */
    public static String passwdTemp;

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** The screen that finds back a forgotten pay password (launchActivity starts it). */
    public String getSdk_Intent_ActivityName() {
        return "com.melnetec.plugin.activity.ForgetPayPasswdActivity";
    }

    /**
     * Starts the named plugin screen with the order / user data ("data") and the caller's receiver
     * (the "key_receiver" of the starting screen).
     */
    public static void launchActivity(String className, PayGateModel data, Activity from) {
        Intent intent = new Intent();
        intent.setClassName(from, className);
        intent.putExtra("data", data);
        intent.putExtra("key_receiver", (android.os.Parcelable) from.getIntent().getParcelableExtra("key_receiver"));
        from.startActivity(intent);
    }

    /** An alert with one button. */
    public static void showDialog(Context context, String content, View.OnClickListener confirmListener,
                                  boolean iphone, String style) {
        showAlertDialog(context, content, confirmListener, iphone, style);
    }

    /** Same as showDialog with one button. */
    public static void showMessageDialog(Context context, String content, View.OnClickListener confirmListener,
                                         boolean iphone, String style) {
        showAlertDialog(context, content, confirmListener, iphone, style);
    }

    /** A question with confirm and cancel (default texts when null). */
    public static void showDialog(Context context, String content, String cancelText, String confirmText,
                                  View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        showConfirmDialog(context, content, cancelText, confirmText, confirmListener, cancelListener);
    }

    /** A titled question (no title when null) with confirm and cancel. */
    public static void showChoiceDialog(Context context, String title, String content, String cancelText,
                                        String confirmText, View.OnClickListener confirmListener,
                                        View.OnClickListener cancelListener) {
        showConfirmDialog(context, title, content, cancelText, confirmText, confirmListener, cancelListener);
    }

    /** Same as showChoiceDialog. */
    public static void showConfirmDialog(Context context, String title, String content, String cancelText,
                                         String confirmText, View.OnClickListener confirmListener,
                                         View.OnClickListener cancelListener) {
        UcfDialog dialog = newDialog(context, title, content, false);
        dialog.setConfirmBtn(textOr(context, confirmText, "vp_dialog_confirm"), dismissing(dialog, confirmListener));
        dialog.setCancelBtn(textOr(context, cancelText, "vp_dialog_cancel"), dismissing(dialog, cancelListener));
        dialog.show();
    }

    /** A question whose buttons tell DialogInterface listeners (they close the dialog themselves). */
    public static void showDialog(Context context, String content, String cancelText, String confirmText,
                                  DialogInterface.OnClickListener cancelListener,
                                  DialogInterface.OnClickListener confirmListener) {
        showDialog(context, null, content, cancelText, confirmText, cancelListener, confirmListener);
    }

    /** Same, with a title (none when null). */
    public static void showDialog(Context context, String title, String content, String cancelText, String confirmText,
                                  final DialogInterface.OnClickListener cancelListener,
                                  final DialogInterface.OnClickListener confirmListener) {
        final UcfDialog dialog = newDialog(context, title, content, false);
        dialog.setConfirmBtn(textOr(context, confirmText, "vp_dialog_confirm"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelBtn(textOr(context, cancelText, "vp_dialog_cancel"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * An alert with one button (buttonText) whose message ends in a link (linkText) that opens url
     * titled urlTitle.
     */
    public static void showDialog(Context context, String title, String content, String linkText, String url,
                                  String urlTitle, String buttonText, View.OnClickListener listener) {
        UcfDialog dialog = newDialog(context, title, content, true);
        if (!isEmpty(linkText)) {
            dialog.setStyleText(linkText, false, url, urlTitle);
        }
        dialog.setConfirmBtn(textOr(context, buttonText, "vp_btn_i_know"), dismissing(dialog, listener));
        dialog.show();
    }

    /**
     * A dialog whose buttons tell a UcfDialogInterface: with hasCancel a cancel button too, else one
     * button (confirmText, default "I know"). styleText is appended to the message as a link: a
     * phone number (isPhoneCall) or a page (url, urlTitle). gravity places the message (0: centred).
     */
    public static void showDialog(Context context, String title, CharSequence content,
                                  final com.melnetec.plugin.verify.views.UcfDialogInterface listener,
                                  boolean hasCancel, String confirmText, boolean isPhoneCall, String styleText,
                                  String url, String urlTitle, int gravity) {
        final com.melnetec.plugin.verify.views.UcfDiaFragment dialog =
                new com.melnetec.plugin.verify.views.UcfDiaFragment(context, !hasCancel);
        dialog.setTitleVisible(!isEmpty(title));
        if (!isEmpty(title)) {
            dialog.setTitleText(title);
        }
        dialog.setContent(content);
        dialog.setContentGravity(gravity == 0 ? Gravity.CENTER : gravity);
        if (!isEmpty(styleText)) {
            dialog.setStyleText(styleText, isPhoneCall, url, urlTitle);
        }
        dialog.setConfirmBtn(textOr(context, confirmText, "vp_btn_i_know"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (hasCancel) {
            dialog.setCancelBtn(textOr(context, null, "vp_dialog_cancel"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancleClick(dialog);
                    }
                }
            });
        }
        dialog.show();
    }

    private static UcfDialog newDialog(Context context, String title, String content, boolean singleButton) {
        UcfDialog dialog = new UcfDialog(context,
                com.melnetec.plugin.certification.utils.ResourceUtil.getStyleId(context, "vp_loading_dialog"),
                singleButton);
        dialog.setTitleVisible(!isEmpty(title));
        if (!isEmpty(title)) {
            dialog.setTitleText(title);
        }
        dialog.setContent(content);
        return dialog;
    }

    private static String textOr(Context context, String text, String defaultName) {
        return isEmpty(text) ? com.melnetec.plugin.certification.utils.ResourceUtil.getString(context, defaultName) : text;
    }

    private static View.OnClickListener dismissing(UcfDialog dialog, View.OnClickListener listener) {
        return new DismissClickListener(dialog, listener);
    }

    /**
     * A Chinese resident ID number: 15 digits (old form), or 17 digits and a check character that
     * matches the ISO 7064 MOD 11-2 sum of the others.
     */
    public static boolean isIdCardValid(String id) {
        if (isEmpty(id)) {
            return false;
        }
        String no = id.trim().toUpperCase();
        if (no.matches("\\d{15}")) {
            return true;
        }
        if (!no.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES[sum % 11] == no.charAt(17);
    }

    /** Same as isIdCardValid. */
    public static boolean isValidIdCard(String id) {
        return isIdCardValid(id);
    }

    /** The pay password as sent to the server (its digest, never the digits). */
    public static String encryptPasswd(String passwd) {
        return passwd == null ? "" : EncryptUtil.encrypt(passwd);
    }

    /** Forgets the password kept from the previous screen. */
    public static void clearTempPasswd(String passwd) {
        passwdTemp = null;
    }

    /** An amount in fen (unit 0) or yuan (unit 1) as "1,234.56"; "" when it isn't a number. */
    public static String formatAmount(String amount, int unit) {
        String money = formatMoneyString(amount, unit);
        return money == null ? "" : money;
    }

    public static int getBankLogoId(Context context, String bankCode) {
        return getBankIconId(context, bankCode);
    }

    public static int getBankLogo(Context context, String bankCode) {
        return getBankIconId(context, bankCode);
    }

    public static int getBankLogoResId(Context context, String bankCode) {
        return getBankIconId(context, bankCode);
    }

    /** A field typed only on the plugin's own keypad: the system keyboard stays closed. */
    public static void setupEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_NULL);
        editText.setShowSoftInputOnFocus(false);
        editText.setCursorVisible(true);
    }

    /** The password was verified: the plugin's screens close. */
    public static void handleVerifySuccess(Context context) {
        passwdTemp = null;
        sendExitBroadcast(context);
    }

    /**
     * A wrong pay password: the server's message, and when no tries are left (sumTimes "0") the
     * caller hears the user gave up once the message is read.
     */
    public static void handleVerifyError(Context context, com.melnetec.plugin.model.VerifyPayWd result,
                                         final ResultReceiver receiver) {
        final Context ctx = context;
        String msg = isEmpty(result.getRespMsg()) ? "支付密码错误" : result.getRespMsg();
        if ("0".equals(result.sumTimes)) {
            showAlertDialog(context, msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyGiveUp(receiver, ctx);
                }
            }, false, null);
        } else {
            com.melnetec.plugin.certification.views.UcfToast.makeText(context, msg).show();
        }
    }

    /** Tells the caller the operation succeeded (0), and closes the plugin's screens. */
    public static void notifySuccess(ResultReceiver receiver, Context context) {
        send(receiver, 0, "vp_callback_succeed", context);
    }

    /** Tells the caller the forgotten password was set anew (0), and closes the plugin's screens. */
    public static void notifyReceiver(ResultReceiver receiver, Context context) {
        send(receiver, 0, "vp_callback_succeed", context);
    }

    /** Tells the caller the user cancelled (-1), and closes the plugin's screens. */
    public static void notifyCancel(ResultReceiver receiver, Context context) {
        send(receiver, -1, "vp_callback_user_giveup_pay", context);
    }

    /** Tells the caller the user gave up (-2), and closes the plugin's screens. */
    public static void notifyGiveUp(ResultReceiver receiver, Context context) {
        send(receiver, -2, "vp_callback_user_giveup_pay", context);
    }

    private static void send(ResultReceiver receiver, int code, String messageName, Context context) {
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("respMsg", com.melnetec.plugin.certification.utils.ResourceUtil.getString(context, messageName));
            receiver.send(code, bundle);
        }
        sendExitBroadcast(context);
    }
}
