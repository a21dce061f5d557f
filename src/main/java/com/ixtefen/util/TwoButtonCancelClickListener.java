/*
 * On a click it dismisses the UcfDialog and then forwards the view to the wrapped listener, so
 * that listener runs with the dialog already gone.
 */
package com.ixtefen.util;

import android.view.View;

import com.ixtefen.view.customviews.UcfDialog;

final class TwoButtonCancelClickListener implements View.OnClickListener {
    final UcfDialog dialog;
    final View.OnClickListener listener;

    TwoButtonCancelClickListener(UcfDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null listener would throw here, after the dismiss has taken effect.
        listener.onClick(v);
    }
}
