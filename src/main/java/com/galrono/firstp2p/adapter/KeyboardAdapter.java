package com.galrono.firstp2p.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 身份证号键盘：1-9、X、0、删除。
 */
public class KeyboardAdapter extends BaseAdapter {

    public static final String KEY_DELETE = "删除";
    public static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", KEY_DELETE };

    private final Context context;

    public KeyboardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return KEYS.length;
    }

    @Override
    public Object getItem(int position) {
        return KEYS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        tv.setTextSize(20);
        tv.setTextColor(Color.BLACK);
        tv.setText(KEYS[position]);
        return tv;
    }
}
