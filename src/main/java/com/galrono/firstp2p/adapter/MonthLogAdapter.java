package com.galrono.firstp2p.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import java.util.List;

/**
 * 按月分组的记录列表：月份标题行（灰底）和记录行，行不可点。
 */
public abstract class MonthLogAdapter<T> extends TextRowAdapter<T> {

    protected MonthLogAdapter(Context context, List<T> items) {
        super(context, items);
    }

    /** 条目是否月份标题行 */
    protected abstract boolean isHeader(T item);

    /** 月份标题行的文字 */
    protected abstract String headerText(T item);

    /** 记录行的文字 */
    protected abstract String rowText(T item);

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(items.get(position)) ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    protected void bindRow(TextView tv, T item) {
        if (isHeader(item)) {
            tv.setPadding(30, 16, 30, 16);
            tv.setBackgroundColor(0xFFF0F0F0);
            tv.setTextColor(Color.GRAY);
            tv.setText(headerText(item));
        } else {
            styleRow(tv);
            tv.setText(rowText(item));
        }
    }
}
