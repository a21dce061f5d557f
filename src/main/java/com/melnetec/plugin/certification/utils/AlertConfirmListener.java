package com.melnetec.plugin.certification.utils;

import android.view.View;

import com.ixtefen.util.DismissClickListener;
import com.melnetec.plugin.certification.views.UcfDialog;

/**
 * The single button of CertUtils.showAlertDialog: closes the dialog, then tells the caller's
 * listener (if any).
 */
class AlertConfirmListener extends DismissClickListener {

    AlertConfirmListener(UcfDialog dialog, View.OnClickListener listener) {
        super(dialog, listener);
    }
}
