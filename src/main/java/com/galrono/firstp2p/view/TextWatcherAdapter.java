/*
 * Text watcher for a ClearableEditText: after each change it refreshes the clear icon while the
 * field has focus, then forwards the change to the field's listener.
 */
package com.galrono.firstp2p.view;

import android.text.Editable;

import com.galrono.firstp2p.activity.AfterTextWatcher;

/**
 * 内容变化时更新清除图标并通知 OnTextChangedListener。
 */
public class TextWatcherAdapter extends AfterTextWatcher {

    private final ClearableEditText editText;

    public TextWatcherAdapter(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The icon is only updated while focused, matching FocusChangeListener, which removes it
        // when focus is lost.
        if (editText.isFocused()) {
            editText.updateClearIcon();
        }
        if (editText.listener != null) {
            editText.listener.onTextChanged();
        }
    }
}
