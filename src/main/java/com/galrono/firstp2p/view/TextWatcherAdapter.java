package com.galrono.firstp2p.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 内容变化时更新清除图标并通知 OnTextChangedListener。
 */
public class TextWatcherAdapter implements TextWatcher {

    private final ClearableEditText editText;

    public TextWatcherAdapter(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText.isFocused()) {
            editText.updateClearIcon();
        }
        if (editText.listener != null) {
            editText.listener.onTextChanged();
        }
    }
}
