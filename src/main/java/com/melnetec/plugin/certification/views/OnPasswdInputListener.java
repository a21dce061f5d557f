package com.melnetec.plugin.certification.views;

/** Told whenever the input of a six-digit password field changes. */
public interface OnPasswdInputListener {
    void onTextChange();
}
