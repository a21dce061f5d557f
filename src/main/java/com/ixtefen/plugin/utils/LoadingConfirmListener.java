package com.ixtefen.plugin.utils;

import android.view.View;

import com.ixtefen.view.customviews.UcfDialog;

/**
 * "I know" button of WalletUtils.showLoadingDialog: closes the dialog, then runs the caller's
 * listener if there is one.
 */
final class LoadingConfirmListener implements View.OnClickListener {
    final UcfDialog dialog;
    final View.OnClickListener listener;

    LoadingConfirmListener(UcfDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
