/*
 * Cancel-button listener for the evaluation prompt dialog; it keeps the owning manager, and a
 * click on it runs no code of its own.
 */
package com.ixtefen.util;

import android.view.View;

class EvaluateDialogCancelListener implements View.OnClickListener {
    final EvaluateResultManager owner;

    EvaluateDialogCancelListener(EvaluateResultManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
