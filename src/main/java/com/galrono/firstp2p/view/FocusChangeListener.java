/*
 * Focus listener that refreshes the clear icon of a ClearableEditText on focus and removes it on
 * blur.
 */
package com.galrono.firstp2p.view;

import android.view.View;

/**
 * 获得焦点且有内容时显示清除图标，失去焦点时去掉。
 */
public class FocusChangeListener implements View.OnFocusChangeListener {

    private final ClearableEditText editText;

    public FocusChangeListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // updateClearIcon decides from the current content whether to show the icon, so gaining
        // focus on an empty field does not force it on.
        if (hasFocus) {
            editText.updateClearIcon();
        } else {
            editText.removeClearIcon();
        }
    }
}
