/*
 * Touch listener that clears a ClearableEditText when a touch is released over its right-hand
 * compound drawable, and removes the icon.
 */
package com.galrono.firstp2p.view;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点在右侧清除图标上时清空内容。
 */
public class TouchListener implements View.OnTouchListener {

    private final ClearableEditText editText;

    public TouchListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable; with no icon there, every touch
        // is passed on.
        Drawable clear = editText.getCompoundDrawables()[2];
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > editText.getWidth() - editText.getPaddingRight() - clear.getIntrinsicWidth()) {
            editText.setText("");
            // This runs after setText, so it takes effect after any icon update the text watcher
            // makes for the new empty text.
            editText.removeClearIcon();
            return true;
        }
        // Returning false lets all other touches reach the EditText's own handling, such as cursor
        // placement.
        return false;
    }
}
