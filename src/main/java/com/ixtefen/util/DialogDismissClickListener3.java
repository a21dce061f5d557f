/*
 * Wraps a click listener so each click first dismisses the UcfDialog and then passes the same view
 * on.
 */
package com.ixtefen.util;

import android.view.View;

import com.ixtefen.view.customviews.UcfDialog;

final class DialogDismissClickListener3 implements View.OnClickListener {
    final UcfDialog dialog;
    final View.OnClickListener listener;

    DialogDismissClickListener3(UcfDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null listener throws here, after the dialog has already closed.
        listener.onClick(v);
    }
}
