package com.ixtefen.plugin.utils;

import android.view.View;

import com.ixtefen.util.DismissClickListener;
import com.ixtefen.view.customviews.UcfDialog;

/**
 * Confirm button of WalletUtils.showConfirmDialog: closes the dialog, then runs the caller's
 * listener if there is one.
 */
final class ConfirmClickListener extends DismissClickListener {

    ConfirmClickListener(UcfDialog dialog, View.OnClickListener listener) {
        super(dialog, listener);
    }
}
