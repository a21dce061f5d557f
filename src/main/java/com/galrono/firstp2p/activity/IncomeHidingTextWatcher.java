package com.galrono.firstp2p.activity;

import android.text.Editable;
import android.view.View;

/**
 * 投资金额改动后，原先算出的预计收益不再有效：清空时隐藏，待重新确认后再显示。
 */
public class IncomeHidingTextWatcher extends AfterTextWatcher {

    private final InvestConfirmActivity activity;

    public IncomeHidingTextWatcher(InvestConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.incomeText != null && s.length() == 0) {
            activity.incomeText.setVisibility(View.GONE);
        }
    }
}
