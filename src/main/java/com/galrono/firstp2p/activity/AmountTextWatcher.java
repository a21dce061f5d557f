/*
 * Forwards each of the three TextWatcher callbacks unchanged to the RechargeActivity method of the
 * same name, so that page sees the text before, during and after every edit of the amount field.
 */
package com.galrono.firstp2p.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 充值金额输入：交给充值页检查小数位数。
 */
public class AmountTextWatcher implements TextWatcher {

    private final RechargeActivity activity;

    public AmountTextWatcher(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.afterTextChanged(s);
    }
}
