/*
 * A dismiss listener that does nothing, so a user dismissing a cancelable dialog triggers no model
 * action.
 */
package com.ixtefen.model;

import android.content.DialogInterface;

class NoOpDismissListener implements DialogInterface.OnDismissListener {
    final BaseLoadingModel model;

    NoOpDismissListener(BaseLoadingModel model) {
        this.model = model;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
