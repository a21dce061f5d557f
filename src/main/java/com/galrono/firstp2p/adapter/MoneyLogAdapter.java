package com.galrono.firstp2p.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrono.firstp2p.vo.MoneyLogItem;

import java.util.List;

/**
 * 资金记录列表：月份标题行和记录行（说明、时间、金额、余额）。
 */
public class MoneyLogAdapter extends BaseAdapter {

    private final Context context;
    private final List<MoneyLogItem> items;

    public MoneyLogAdapter(Context context, List<MoneyLogItem> items) {
        this.context = context;
        this.items = items;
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getAdapterType() == 1 ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        MoneyLogItem item = items.get(position);
        if (item.getAdapterType() == 1) {
            tv.setPadding(30, 16, 30, 16);
            tv.setBackgroundColor(0xFFF0F0F0);
            tv.setTextColor(Color.GRAY);
            tv.setText(item.getTime());
        } else {
            tv.setPadding(30, 24, 30, 24);
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(Color.BLACK);
            tv.setText(item.getLog_info() + "    " + item.getMoney() + "\n" + item.getTime() + "    余额 "
                    + item.getRemaining_money());
        }
        return tv;
    }
}
