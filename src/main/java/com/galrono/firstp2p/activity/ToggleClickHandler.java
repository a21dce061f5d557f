package com.galrono.firstp2p.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击确认页的标题区或金额区空白处：收起键盘，金额框失去焦点（随即检查金额）。
 */
public class ToggleClickHandler implements View.OnClickListener {

    private final InvestConfirmActivity activity;
    private final View view;

    public ToggleClickHandler(InvestConfirmActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (activity.moneyInput.hasFocus()) {
            activity.moneyInput.clearFocus();
        }
    }
}
