package com.ixtefen.util;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog's button: closes the dialog, then passes the click on to the caller's listener if
 * there is one.
 */
public class DismissClickListener implements View.OnClickListener {
    protected final Dialog dialog;
    protected final View.OnClickListener listener;

    public DismissClickListener(Dialog dialog, View.OnClickListener listener) {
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
