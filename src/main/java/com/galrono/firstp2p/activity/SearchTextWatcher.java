package com.galrono.firstp2p.activity;

import android.text.Editable;
import android.view.View;

/**
 * 搜索框：输入为空时显示提示、搜索图标和全部条目，否则隐藏提示并按输入过滤。
 */
public abstract class SearchTextWatcher extends AfterTextWatcher {

    /** 搜索提示文字（可能为 null） */
    protected abstract View searchHint();

    /** 搜索图标（可能为 null） */
    protected abstract View searchLogo();

    /** 输入为空：显示全部条目 */
    protected abstract void showAll();

    /** 按输入（已去掉首尾空白）过滤 */
    protected abstract void filter(String text);

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        boolean empty = text.length() == 0;
        View hint = searchHint();
        if (hint != null) {
            hint.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        View logo = searchLogo();
        if (logo != null) {
            logo.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (empty) {
            showAll();
        } else {
            filter(text);
        }
    }
}
