/*
 * Editor-action listener that hides the soft keyboard when the IME reports Done for the given
 * ClearableEditText.
 */
package com.galrono.firstp2p.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 输入法“完成”时收起键盘。
 */
public class EditorActionListener implements TextView.OnEditorActionListener {

    private final ClearableEditText editText;

    public EditorActionListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The keyboard is hidden using the window token of the bound edit text, not the
            // TextView passed into the callback.
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        // Returning false leaves the action unconsumed, so the default handling for the action
        // still runs after the keyboard is hidden.
        return false;
    }
}
