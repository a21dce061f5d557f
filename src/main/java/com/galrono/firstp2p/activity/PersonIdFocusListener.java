package com.galrono.firstp2p.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galrono.firstp2p.common.CodecUtils;

/**
 * 身份证号输入框获得焦点：收起系统键盘，改用身份证号键盘。
 */
public class PersonIdFocusListener implements View.OnFocusChangeListener {

    private final AuthenticationActivity activity;

    public PersonIdFocusListener(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        CodecUtils.disableSystemKeyboard(activity.personIdEdit);
        activity.showSoftKeyboard();
    }
}
