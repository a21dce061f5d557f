/*
 * Item listener for the ID-number keyboard. The key label is looked up by grid position in
 * KeyboardAdapter.KEYS and edited straight into the field's Editable at the cursor.
 */
package com.galrono.firstp2p.activity;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.galrono.firstp2p.adapter.KeyboardAdapter;

/**
 * 身份证号键盘按键：在光标处输入（最多 18 位），“删除”删掉光标前一位。
 */
public class KeyboardItemClickListener implements AdapterView.OnItemClickListener {

    private static final int MAX_LENGTH = 18;

    private final AuthenticationActivity activity;

    public KeyboardItemClickListener(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = KeyboardAdapter.KEYS[position];
        Editable text = activity.personIdEdit.getText();
        // getSelectionStart returns -1 when there is no selection, so it is clamped to 0 and input
        // then starts at the front.
        int cursor = Math.max(0, activity.personIdEdit.getSelectionStart());
        if (KeyboardAdapter.KEY_DELETE.equals(key)) {
            if (cursor > 0) {
                text.delete(cursor - 1, cursor);
            }
        } else if (text.length() < MAX_LENGTH) {
            text.insert(cursor, key);
        }
    }
}
