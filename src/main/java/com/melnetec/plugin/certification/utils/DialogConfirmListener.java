package com.melnetec.plugin.certification.utils;

import android.view.View;

import com.melnetec.plugin.certification.views.UcfDialog;

/**
 * The confirm button of CertUtils.showConfirmDialog: closes the dialog, then tells the caller's
 * listener (if any).
 */
class DialogConfirmListener implements View.OnClickListener {
    final UcfDialog dialog;
    final View.OnClickListener listener;

    DialogConfirmListener(UcfDialog dialog, View.OnClickListener listener) {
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
