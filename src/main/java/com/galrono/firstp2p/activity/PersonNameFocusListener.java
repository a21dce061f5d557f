package com.galrono.firstp2p.activity;

import android.view.View;

import com.briletro.cqlp2p.R;

/**
 * 姓名输入框获得焦点：收起身份证号键盘（姓名用系统键盘输入）。
 */
public class PersonNameFocusListener implements View.OnFocusChangeListener {

    private final AuthenticationActivity activity;

    public PersonNameFocusListener(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            View keyboard = activity.findViewById(R.id.layout_softkeyboard);
            if (keyboard != null) {
                keyboard.setVisibility(View.GONE);
            }
        }
    }
}
