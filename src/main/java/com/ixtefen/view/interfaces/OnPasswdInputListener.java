package com.ixtefen.view.interfaces;

/**
 * Told whenever the six-digit password field's input changes (onTextChange). The app's screens use
 * this name for the payment plugin's listener, which their password field
 * (SixPasswdFullScreenEditText, a com.melnetec.plugin.certification.views.SixPasswdDialogEditText)
 * takes in setOnPasswdInputListener.
 */
public interface OnPasswdInputListener extends com.melnetec.plugin.certification.views.OnPasswdInputListener {
}
