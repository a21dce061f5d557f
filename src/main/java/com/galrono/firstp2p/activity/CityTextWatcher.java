package com.galrono.firstp2p.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索开户城市：输入为空时显示全部城市，否则按名称过滤。
 */
public class CityTextWatcher implements TextWatcher {

    private final SearchBankLocatinCityActivity activity;

    public CityTextWatcher(SearchBankLocatinCityActivity activity) {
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
        if (activity.searchHintText != null) {
            activity.searchHintText.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (activity.searchLogo != null) {
            activity.searchLogo.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (empty) {
            activity.refreshList();
        } else {
            activity.filterCities(text);
        }
    }
}
