/*
 * Keeps one shared loading dialog in a static field. showLoading builds and shows a new dialog
 * only when none is on screen, dismissLoading hides it, and isLoadingShowing reports whether it is
 * visible. Because the field is static, all callers share one dialog. A second showLoading while
 * one is visible returns that same dialog, ignoring the new context and cancel flag.
 */
package com.ixtefen.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briletro.cqlp2p.R;

public class LoadingDialogUtil {

    private static Dialog loadingDialog;

    private static View loadingView;

    /**
     * @param context
     * @param cancel  是否可以有返回键取消Loading
     * @return
     */
    public static Dialog showLoading(Context context, boolean cancel) {
        // A dialog that exists but was dismissed is replaced rather than reshown, so the new
        // context and cancel flag take effect.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = createLoadingDialog(context, cancel);
        } else {
            return loadingDialog;
        }

        return loadingDialog;
    }

    private static Dialog createLoadingDialog(Context context, boolean cancel) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .create();
        // Clears the dimmed background so only the loading view appears over the current screen.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(false);
        // The dialog is shown before its window content is replaced. The caller's cancel flag is
        // applied only after the custom view is set; until then the dialog stays non-cancelable.
        dialog.show();

        Window window = dialog.getWindow();
        View view = View.inflate(context, R.layout.loadingdialog, null);
        window.setContentView(view);
        dialog.setCancelable(cancel);

        return dialog;
    }

    public static void dismissLoading() {
        // Does nothing when no dialog exists or it is already hidden. The field keeps the old
        // dialog, and showLoading later replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static boolean isLoadingShowing(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }
        return false;
    }
}
