package com.ixtefen.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.ShareBean;
import com.ixtefen.view.customviews.SharePopupWindow;
import com.ixtefen.view.customviews.UcfDialog;

/**
 * 弹窗: the app's dialogs with a title, a message and one or two buttons (a {@link UcfDialog}).
 * Every button closes the dialog before its listener runs; a button whose text is empty is not
 * shown. A cancelable dialog also closes with the back key, and then its close listener hears of
 * it: a View.OnClickListener (called with no view), a DialogInterface.OnCancelListener, a
 * DialogInterface.OnDismissListener or an {@link OnDialogDismissListener} (these two hear of every
 * close).
 */
public class DialogUtils {

    /** Content style: the message centred. */
    public static final int CONTENT_CENTER = 0;
    /** Content style: the message aligned left, for longer texts. */
    public static final int CONTENT_LEFT = 1;

    /** Told when the dialog has closed, whichever way. */
    public interface OnDialogDismissListener {
        void onDismiss();
    }

    /** The two buttons of a confirm dialog; index is the number the dialog was made with. */
    public interface ButtonCallback {
        void onConfirm(int index);

        void onCancel(int index);
    }

    /**
     * A dialog with a left and a right button (the right one is the main action). With only one
     * text given, that button is shown alone.
     */
    public static UcfDialog showDialog(Context context, String title, String message, String leftText,
                                       String rightText, View.OnClickListener leftListener,
                                       View.OnClickListener rightListener, boolean cancelable,
                                       Object closeListener) {
        return show(context, title, message, leftText, rightText, CONTENT_CENTER, leftListener,
                rightListener, cancelable, closeListener, false);
    }

    /** As above; cancelOnTouchOutside also lets a tap outside the dialog cancel it. */
    public static UcfDialog showDialog(Context context, String title, String message, String leftText,
                                       String rightText, View.OnClickListener leftListener,
                                       View.OnClickListener rightListener, boolean cancelable,
                                       Object closeListener, boolean cancelOnTouchOutside) {
        return show(context, title, message, leftText, rightText, CONTENT_CENTER, leftListener,
                rightListener, cancelable, closeListener, cancelOnTouchOutside);
    }

    /** As above, with a content style ({@link #CONTENT_CENTER} or {@link #CONTENT_LEFT}). */
    public static UcfDialog showDialog(Context context, String title, String message, String leftText,
                                       String rightText, int contentStyle,
                                       View.OnClickListener leftListener,
                                       View.OnClickListener rightListener, boolean cancelable,
                                       Object closeListener) {
        return show(context, title, message, leftText, rightText, contentStyle, leftListener,
                rightListener, cancelable, closeListener, false);
    }

    /**
     * A confirm dialog: confirm is the main (right) button, cancel the other; without a cancel
     * text only confirm is shown.
     */
    public static UcfDialog showConfirmDialog(Context context, String title, String message,
                                              String confirmText, String cancelText,
                                              View.OnClickListener confirmListener,
                                              View.OnClickListener cancelListener,
                                              boolean cancelable, Object closeListener) {
        return show(context, title, message, cancelText, confirmText, CONTENT_CENTER, cancelListener,
                confirmListener, cancelable, closeListener, false);
    }

    /** A choice between doing something now (confirm) and later (cancel). */
    public static UcfDialog showChoiceDialog(Context context, String title, String message,
                                             String confirmText, String cancelText,
                                             View.OnClickListener confirmListener,
                                             View.OnClickListener cancelListener,
                                             boolean cancelable, Object closeListener) {
        return showConfirmDialog(context, title, message, confirmText, cancelText, confirmListener,
                cancelListener, cancelable, closeListener);
    }

    /**
     * A confirm dialog ("确定" / "取消") that is made but not shown: the caller shows it, and the
     * callback, told the index given here, closes it.
     */
    public static Dialog showConfirmDialog(Activity activity, final int index, String title, String message,
                                           final ButtonCallback callback) {
        final UcfDialog dialog = new UcfDialog(activity, R.style.noTitleDialog, false);
        setTexts(dialog, title, message, CONTENT_CENTER);
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm(index);
            }
        });
        dialog.setCancelBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(index);
            }
        });
        return dialog;
    }

    /** The red packets a user may share out from an H5 page: sharing opens the share window. */
    public static Dialog showRedPacketDialog(Activity activity, String count, ShareBean shareBean) {
        return showShareDialog(activity, count, "个红包待分享", "分享给好友，大家一起抢红包", shareBean);
    }

    /** The red packets won by an investment, to share with friends. */
    public static Dialog showBonusShareDialog(Activity activity, String count, ShareBean shareBean) {
        return showShareDialog(activity, count, "个红包", "投资成功，分享给好友，自己也可以抢喔", shareBean);
    }

    private static Dialog showShareDialog(final Activity activity, String count, String unit, String rule,
                                          final ShareBean shareBean) {
        final Dialog dialog = new Dialog(activity, R.style.noTitleDialog);
        dialog.setContentView(R.layout.dialog_redpacket);
        ((TextView) dialog.findViewById(R.id.TextV_redPacket_amount))
                .setText((TextUtils.isEmpty(count) ? "0" : count) + unit);
        ((TextView) dialog.findViewById(R.id.view_redPacket_rule)).setText(rule);
        dialog.findViewById(R.id.view_close_redPacket_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().getDecorView().findViewWithTag("share").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new SharePopupWindow(activity, shareBean).showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    private static void setTexts(UcfDialog dialog, String title, String message, int contentStyle) {
        if (TextUtils.isEmpty(title)) {
            dialog.setTitleVisible(false);
        } else {
            dialog.setTitleText(title);
            dialog.setTitleVisible(true);
        }
        dialog.setContent(message == null ? "" : message);
        if (contentStyle == CONTENT_LEFT) {
            dialog.setContentLeft();
        }
    }

    private static UcfDialog show(Context context, String title, String message, String leftText,
                                  String rightText, int contentStyle,
                                  View.OnClickListener leftListener, View.OnClickListener rightListener,
                                  boolean cancelable, final Object closeListener,
                                  boolean cancelOnTouchOutside) {
        boolean hasLeft = !TextUtils.isEmpty(leftText);
        boolean hasRight = !TextUtils.isEmpty(rightText);
        final UcfDialog dialog = new UcfDialog(context, R.style.noTitleDialog, !(hasLeft && hasRight));
        setTexts(dialog, title, message, contentStyle);
        if (hasLeft && hasRight) {
            dialog.setCancelBtn(leftText, closing(dialog, leftListener, 1));
            dialog.setConfirmBtn(rightText, closing(dialog, rightListener, 2));
        } else if (hasLeft) {
            dialog.setConfirmBtn(leftText, closing(dialog, leftListener, 3));
        } else if (hasRight) {
            dialog.setConfirmBtn(rightText, closing(dialog, rightListener, 3));
        } else {
            // No button text: an information dialog closed with a plain "确定".
            dialog.setConfirmBtn("确定", closing(dialog, rightListener != null ? rightListener : leftListener, 4));
        }
        if (cancelable) {
            // The single-button dialog swallows the back key; a cancelable one must hear it.
            dialog.setOnKeyListener(null);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        if (closeListener instanceof View.OnClickListener) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    ((View.OnClickListener) closeListener).onClick(null);
                }
            });
        } else if (closeListener instanceof DialogInterface.OnCancelListener) {
            dialog.setOnCancelListener((DialogInterface.OnCancelListener) closeListener);
        } else if (closeListener instanceof DialogInterface.OnDismissListener) {
            dialog.setOnDismissListener((DialogInterface.OnDismissListener) closeListener);
        } else if (closeListener instanceof OnDialogDismissListener) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    ((OnDialogDismissListener) closeListener).onDismiss();
                }
            });
        }
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** A button listener that closes the dialog first, then runs the caller's listener if any. */
    private static View.OnClickListener closing(final UcfDialog dialog, View.OnClickListener listener, int site) {
        if (listener == null) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
        }
        switch (site) {
            case 1:
                return new TwoButtonCancelClickListener(dialog, listener);
            case 2:
                return new TwoButtonConfirmClickListener(dialog, listener);
            case 3:
                return new SingleButtonClickListener(dialog, listener);
            default:
                return new InfoOkButtonClickListener(dialog, listener);
        }
    }
}
