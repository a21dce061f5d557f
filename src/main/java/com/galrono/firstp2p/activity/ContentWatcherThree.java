package com.galrono.firstp2p.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 投资金额改动后，原先算出的预计收益不再有效：清空时隐藏，待重新确认后再显示。
 */
public class ContentWatcherThree implements TextWatcher {

    private final InvestConfirmActivity activity;

    public ContentWatcherThree(InvestConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.incomeText != null && s.length() == 0) {
            activity.incomeText.setVisibility(View.GONE);
        }
    }
}
