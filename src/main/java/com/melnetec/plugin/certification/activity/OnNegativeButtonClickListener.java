package com.melnetec.plugin.certification.activity;

import android.view.View;

/**
 * The cancelling button of a confirm dialog (CertUtils): subclasses say what it does
 * in onClick(), told without the view.
 */
abstract class OnNegativeButtonClickListener implements View.OnClickListener {

    public abstract void onClick();

    @Override
    public final void onClick(View v) {
        onClick();
    }
}
