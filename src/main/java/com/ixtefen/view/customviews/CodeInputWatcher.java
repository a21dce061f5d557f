/*
 * Relays each edit of the code field to CodeInputView: afterTextChanged compares the new length
 * with the stored previous text to pick focusNext or focusPrevious, then stores the new text.
 */
package com.ixtefen.view.customviews;

import android.text.Editable;
import android.text.TextWatcher;

class CodeInputWatcher implements TextWatcher {
    final CodeInputView codeInputView;

    CodeInputWatcher(CodeInputView codeInputView) {
        this.codeInputView = codeInputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Equal length counts as forward; e.g. "12" to "123" calls focusNext, and "123" to "12"
        // calls focusPrevious.
        if (s.length() >= codeInputView.mLastInput.length()) {
            codeInputView.focusNext(s.toString());
        } else {
            codeInputView.focusPrevious(s.toString());
        }
        codeInputView.mLastInput = s.toString();
    }
}
