package com.galrono.firstp2p.activity;

import android.text.Editable;

/**
 * 金额输入：最多两位小数，多出的位数删掉；不能以小数点开头（前面补 0）。
 */
public class TwoDecimalTextWatcher extends AfterTextWatcher {

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, text.length());
        }
    }
}
