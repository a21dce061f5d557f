package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText whose delete() removes the character before the cursor (or the selection)
 * directly, for keypads that can't rely on the input method delivering KEYCODE_DEL.
 */
public class ImeDelBugFixedEditText extends EditText {

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void delete() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start < 0 || end < 0) {
            start = end = length();
        }
        if (start != end) {
            getText().delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            getText().delete(start - 1, start);
        }
    }
}
