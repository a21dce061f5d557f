package com.galrono.firstp2p.activity;

import android.view.View;

/**
 * 投资金额输入框失去焦点时交给投资确认页检查金额（并重新计算）。
 */
public class InvestMoneyFocusListener implements View.OnFocusChangeListener {

    private final InvestConfirmActivity activity;

    public InvestMoneyFocusListener(InvestConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.onFocusChange(v, hasFocus);
    }
}
