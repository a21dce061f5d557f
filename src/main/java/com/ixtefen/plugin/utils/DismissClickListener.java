/*
 * Dismisses the dialog and then forwards the click to the wrapped listener, so the dialog is
 * already closed when that listener runs.
 */
package com.ixtefen.plugin.utils;

import android.view.View;

import com.ixtefen.view.customviews.UcfDialog;

final class DismissClickListener implements View.OnClickListener {
    final UcfDialog dialog;
    final View.OnClickListener listener;

    DismissClickListener(UcfDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.onClick(v);
    }
}
