package com.ixtefen.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's numeric keyboard for password fields: the payment plugin's keyboard (bound to a field
 * with setInputEditText, closed by its top bar or hideKeyboard), plus showKeyboard to open it.
 */
public class MyKeyboardWindow extends com.melnetec.plugin.certification.views.MyKeyboardWindow {

    public MyKeyboardWindow(Context context) {
        super(context);
    }

    public MyKeyboardWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the keyboard. */
    public void showKeyboard() {
        setVisibility(View.VISIBLE);
    }
}
