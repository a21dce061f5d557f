package com.galrono.firstp2p.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.vo.InvestListItem;

import java.util.List;

/**
 * 标的列表：名称、年化利率、期限、可投金额和进度；showType 为 true 时名称前显示类型。
 */
public class InvestListAdapter extends BaseAdapter {

    private final Context context;
    private final List<InvestListItem> items;
    private final BaseActivity activity;
    private final boolean showType;

    public InvestListAdapter(Context context, List<InvestListItem> items, BaseActivity activity, boolean showType) {
        this.context = context;
        this.items = items;
        this.activity = activity;
        this.showType = showType;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        InvestListItem item = items.get(position);
        tv.setPadding(30, 24, 30, 24);
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.BLACK);
        String title = (showType && item.getType() != null ? "[" + item.getType() + "] " : "") + item.getTitle();
        tv.setText(title + "\n年化 " + item.getRate() + "%    期限 " + item.getTimelimit() + "    可投 "
                + item.getStrAvaliable() + "    已投 " + item.getProgress() + "%");
        return tv;
    }
}
