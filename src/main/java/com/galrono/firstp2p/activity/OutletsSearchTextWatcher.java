package com.galrono.firstp2p.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索开户网点：输入为空时显示全部网点，否则按名称过滤（末尾保留手工填写一项）。
 */
public class OutletsSearchTextWatcher implements TextWatcher {

    private final SearchBankOutletsActivity activity;

    public OutletsSearchTextWatcher(SearchBankOutletsActivity activity) {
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
        String text = s.toString().trim();
        boolean empty = text.length() == 0;
        if (activity.searchHint != null) {
            activity.searchHint.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (activity.searchLogo != null) {
            activity.searchLogo.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (empty) {
            activity.showAllBranches();
        } else {
            activity.filterBranches(text);
        }
    }
}
