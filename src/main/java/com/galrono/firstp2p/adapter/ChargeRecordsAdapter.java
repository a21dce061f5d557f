package com.galrono.firstp2p.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrono.firstp2p.vo.ChargeRecordsLogItem;

import java.util.List;

/**
 * 充值记录列表：金额、状态、时间、银行。
 */
public class ChargeRecordsAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChargeRecordsLogItem> records;

    public ChargeRecordsAdapter(Context context, List<ChargeRecordsLogItem> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ChargeRecordsLogItem r = records.get(position);
        tv.setPadding(30, 24, 30, 24);
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.BLACK);
        tv.setText(r.getMoney() + "元    " + (r.getStatus() == null ? "" : r.getStatus()) + "\n" + r.getTime()
                + (r.getBank() == null ? "" : "    " + r.getBank()));
        return tv;
    }
}
