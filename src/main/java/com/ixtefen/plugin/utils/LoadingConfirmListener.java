package com.ixtefen.plugin.utils;

import android.view.View;

import com.ixtefen.util.DismissClickListener;
import com.ixtefen.view.customviews.UcfDialog;

/**
 * "I know" button of WalletUtils.showLoadingDialog: closes the dialog, then runs the caller's
 * listener if there is one.
 */
final class LoadingConfirmListener extends DismissClickListener {

    LoadingConfirmListener(UcfDialog dialog, View.OnClickListener listener) {
        super(dialog, listener);
    }
}
