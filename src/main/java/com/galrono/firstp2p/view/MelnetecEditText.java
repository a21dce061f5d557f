/*
 * Base EditText that keeps input to a single line and stops the IME from opening its fullscreen
 * extract editor. Each of its three constructors ends in the same init().
 */
package com.galrono.firstp2p.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框基类：单行，输入法不全屏。
 */
public class MelnetecEditText extends EditText {

    public MelnetecEditText(Context context) {
        super(context);
        init();
    }

    public MelnetecEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MelnetecEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSingleLine(true);
        // OR-ing keeps any IME options already set, for example from XML, and adds NO_EXTRACT_UI
        // on top.
        setImeOptions(getImeOptions() | android.view.inputmethod.EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }
}
