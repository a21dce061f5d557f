/*
 * Cancel-button listener for the lending confirmation dialog; it keeps the owning manager, and a
 * click on it runs no code of its own.
 */
package com.ixtefen.util;

import android.view.View;

class BorrowDialogCancelListener implements View.OnClickListener {
    final EvaluateResultManager owner ;

    BorrowDialogCancelListener(EvaluateResultManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
