package com.melnetec.plugin.certification.activity;

import android.view.View;

/**
 * The confirming button of an alert or confirm dialog (CertUtils): subclasses say what it does
 * in onClick(), told without the view.
 */
abstract class OnPositiveButtonClickListener implements View.OnClickListener {

    public abstract void onClick();

    @Override
    public final void onClick(View v) {
        onClick();
    }
}
