package com.galrono.firstp2p.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 身份证号键盘：1-9、X、0、删除。
 */
public class KeyboardAdapter extends TextRowAdapter<String> {

    public static final String KEY_DELETE = "删除";
    public static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", KEY_DELETE };

    public KeyboardAdapter(Context context) {
        super(context, Arrays.asList(KEYS));
    }

    @Override
    protected void bindRow(TextView tv, String key) {
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        tv.setTextSize(20);
        tv.setTextColor(Color.BLACK);
        tv.setText(key);
    }
}
