package com.melnetec.plugin.certification.utils;

import android.view.View;

import com.ixtefen.util.DismissClickListener;
import com.melnetec.plugin.certification.views.UcfDialog;

/**
 * The cancel button of CertUtils.showConfirmDialog: closes the dialog, then tells the caller's
 * listener (if any).
 */
class DialogCancelListener extends DismissClickListener {

    DialogCancelListener(UcfDialog dialog, View.OnClickListener listener) {
        super(dialog, listener);
    }
}
