/*
 * Abstract TextWatcher whose beforeTextChanged and onTextChanged are empty, so subclasses only
 * need to implement afterTextChanged.
 */
package com.galrono.firstp2p.activity;

import android.text.TextWatcher;

/**
 * 只在输入改完后（afterTextChanged）做事的 TextWatcher：改动前、改动中不做事。
 */
public abstract class AfterTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
