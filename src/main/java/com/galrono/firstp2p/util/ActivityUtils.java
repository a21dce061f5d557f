/*
 * Small UI helpers shared by activities: one loading dialog at a time, back buttons, title-bar
 * padding, keyboard hiding and two-button dialogs. The loading dialog and the view disabled while
 * it shows live in static fields, so showLoading and dismissLoading pair up across the whole app;
 * showing a new dialog first dismisses the old one and re-enables its view. Several helpers under
 * different names forward to one implementation.
 */
package com.galrono.firstp2p.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面公共操作：加载框、返回键、键盘、确认框。
 */
public class ActivityUtils {

    /** 确认框的按钮回调，tag 为创建时传入的编号 */
    public interface DialogCallback {
        void onConfirmClick(int tag);

        void onCancelClick(int tag);
    }

    /**
     * Only one dialog and one locked view are tracked, for the whole app rather than per activity.
     */
    private static ProgressDialog loadingDialog;
    private static View lockedView;

    /** 显示加载框，view 在加载期间不可点击 */
    public static void showLoading(Activity activity, View view) {
        showLoading(activity, view, "加载中...");
    }

    public static void showProgress(Activity activity, View view) {
        showLoading(activity, view, "请稍候...");
    }

    private static void showLoading(Activity activity, View view, String message) {
        // Dismissing first means a second call never leaves an earlier dialog open; on a finishing
        // activity nothing new is shown or locked.
        dismissLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        lockView(activity, view);
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(message);
        // Not cancelable, so the back key cannot close it; only dismissLoading does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /** 关闭加载框，恢复被锁定的控件 */
    public static void dismissLoading() {
        if (loadingDialog != null) {
            // Any exception from dismiss is printed and ignored, and the field is cleared either
            // way so later calls start fresh.
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
        // The locked view is re-enabled even when no dialog was showing.
        if (lockedView != null) {
            lockedView.setClickable(true);
            lockedView = null;
        }
    }

    public static void hideLoading() {
        dismissLoading();
    }

    /** 请求期间锁定控件，请求结束（dismissLoading）或调用方自行恢复 */
    public static void lockView(Activity activity, View view) {
        if (view != null) {
            view.setClickable(false);
            // Only the last view passed here is remembered and re-enabled by dismissLoading.
            lockedView = view;
        }
    }

    /** 界面关闭时收起仍在显示的加载框 */
    public static void onActivityFinish() {
        dismissLoading();
    }

    public static void setupBackButton(final Activity activity, View back) {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public static void setupBackView(Activity activity, View back) {
        setupBackButton(activity, back);
    }

    /** 透明状态栏时，给标题栏加上状态栏高度的上边距 */
    public static void setTitleBarPadding(Activity activity, View view) {
        // The padding goes on the view's parent, which is treated as the title bar; without a View
        // parent nothing changes.
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height is the system status_bar_height dimension in pixels, or 0 if it is not found.
        // It is added to the current top padding, so each call adds it again, e.g. 10 px plus 72
        // px gives 82 px.
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        View bar = (View) view.getParent();
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + height, bar.getPaddingRight(), bar.getPaddingBottom());
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // The focused view's window token is preferred, and the passed view is used only when
        // nothing has focus.
        View target = focus != null ? focus : view;
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        hideKeyboard(activity, view);
    }

    public static void hideSoftInput(Activity activity, View view) {
        hideKeyboard(activity, view);
    }

    /** 带“确定”“取消”的对话框 */
    public static Dialog createConfirmDialog(Activity activity, int tag, String title, String message,
                                             DialogCallback callback) {
        return createChoiceDialog(activity, tag, title, message, "取消", "确定", callback);
    }

    /** cancelText 按钮回调 onCancelClick，confirmText 按钮回调 onConfirmClick */
    public static Dialog createChoiceDialog(Activity activity, final int tag, String title, String message,
                                            String cancelText, String confirmText, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so the user must press one of the two buttons, and the pressed button
        // closes the dialog and reports tag.
        builder.setCancelable(false);
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onCancelClick(tag);
                }
            }
        });
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirmClick(tag);
                }
            }
        });
        // The dialog is only created here; callers must show it.
        return builder.create();
    }
}
