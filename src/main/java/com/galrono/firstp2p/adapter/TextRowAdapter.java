/*
 * Base adapter for lists whose rows are single TextViews. getCount, getItem and getItemId map onto
 * the given list, and getView reuses or creates a TextView and passes it with its item to the
 * subclass's bindRow. Subclasses can call styleRow inside bindRow to get the plain row look.
 */
package com.galrono.firstp2p.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 每个条目一行文字的列表：行是一个 TextView，由子类填入内容。
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {

    protected final Context context;
    /**
     * Only the reference is stored, so later changes to the caller's list show up after
     * notifyDataSetChanged.
     */
    protected final List<T> items;

    protected TextRowAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** 填入一行的样式和文字 */
    protected abstract void bindRow(TextView tv, T item);

    /** 普通行：白底黑字 */
    protected static void styleRow(TextView tv) {
        tv.setPadding(30, 24, 30, 24);
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.BLACK);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so a row's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView, and it keeps the previous row's
        // settings, so bindRow must set every property it relies on.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        bindRow(tv, items.get(position));
        return tv;
    }
}
