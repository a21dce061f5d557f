/*
 * Wraps one hidden-digit EditText that the system keyboard never opens for; digits arrive only
 * through the keypad given to setKeyboard, which showKeyboard hands the field to and makes
 * visible. Text changes flow from the field's TextWatcher to the single registered listener, and
 * until setKeyboard is called a tap on the field opens nothing.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A six-digit code field typed on the plugin's own keypad (setKeyboard): the digits are hidden
 * until togglePasswordVisibility, and the listener hears every change (onChanged) and the sixth
 * digit (onMaxLength).
 */
public class GridPasswordView extends LinearLayout {
    private static final int PASSWORD_LENGTH = 6;

    /** Told when the typed code changes. */
    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    private ImeDelBugFixedEditText mInput;
    private OnPasswordChangedListener mListener;
    private MyKeyboardWindow mKeyboard;
    private boolean mVisible;

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        mInput = new ImeDelBugFixedEditText(context);
        // TYPE_NULL keeps the soft input method from opening, so the plugin keypad is the only way
        // digits get in.
        mInput.setInputType(InputType.TYPE_NULL);
        mInput.setGravity(Gravity.CENTER);
        mInput.setLetterSpacing(1.0f);
        // The length filter stops input at six characters, so afterTextChanged never sees more
        // than PASSWORD_LENGTH.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made before a listener is set are not reported later.
                if (mListener == null) {
                    return;
                }
                String psw = s.toString();
                mListener.onChanged(psw);
                // Fires on every change that leaves exactly six characters, e.g. typing the sixth
                // digit of "123456".
                if (psw.length() == PASSWORD_LENGTH) {
                    mListener.onMaxLength(psw);
                }
            }
        });
        mInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
                // Passes the tap on to this view's own click listener, which otherwise never sees
                // taps landing on the inner field.
                performClick();
            }
        });
    }

    private void showKeyboard() {
        // Null until setKeyboard, so taps before that do nothing.
        if (mKeyboard != null) {
            mKeyboard.setInputEditText(mInput);
            mKeyboard.setVisibility(View.VISIBLE);
        }
    }

    /** Types through the given keypad from now on, and opens it. */
    public void setKeyboard(MyKeyboardWindow keyboard) {
        mKeyboard = keyboard;
        mInput.requestFocus();
        showKeyboard();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public String getPassWord() {
        return mInput.getText().toString();
    }

    public void clearPassword() {
        mInput.setText("");
    }

    /** Shows the digits if hidden, hides them if shown. */
    public void togglePasswordVisibility() {
        mVisible = !mVisible;
        // Swapping the transformation method resets the cursor, so it is moved back after the last
        // digit, e.g. to 4 when four digits are typed.
        mInput.setTransformationMethod(mVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        mInput.setSelection(mInput.length());
    }
}
