/*
 * Lists trading records, each row showing a year-month, name, amount, time and result from
 * TradingRecordsBean. getView inflates activity_trading_records_listview_item once per row, caches
 * its views in a ViewHolder tag and rebinds every bean field on each call. myNotifyDataChanged
 * replaces the list and redraws, while setData only replaces it.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.TradingRecordsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录页面 列表适配器
 */
public class TradingRecordsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Null until setData or myNotifyDataChanged runs; getCount reads its size, so one of them must
     * be called before the list asks for rows.
     */
    private List<TradingRecordsBean> mListData;
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    public TradingRecordsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 提供赋值set方法
     *
     * @param data
     */
    public void setData(ArrayList<TradingRecordsBean> data) {
        // Does not call notifyDataSetChanged, so an attached list keeps its old rows until
        // something else triggers a redraw; call it before attaching the adapter, or use
        // myNotifyDataChanged afterwards.
        this.mListData = data;
    }

    /**
     *
     * 提供刷新数据的方法
     * @param data
     */
    public void myNotifyDataChanged(ArrayList data) {
        // Takes a raw ArrayList, so an element of another type only fails with ClassCastException
        // when getView reads it as a TradingRecordsBean.
        this.mListData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        //convertView为null的时候初始化convertView。
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_trading_records_listview_item, null);
            holder = new ViewHolder();
            holder.item_layout = (LinearLayout) convertView.findViewById(R.id.title_layout);
            holder.item_yearMonth = (TextView) convertView.findViewById(R.id.tv_trading_records_item_month);
            holder.item_name = (TextView) convertView.findViewById(R.id.tv_trading_records_item_name);
            holder.item_money = (TextView) convertView.findViewById(R.id.tv_trading_records_item_money);
            holder.item_time = (TextView) convertView.findViewById(R.id.tv_trading_records_item_time);
            holder.item_result = (TextView) convertView.findViewById(R.id.tv_trading_records_item_result);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        TradingRecordsBean bean = mListData.get(position);
        // A null bean leaves a recycled row showing the previous record's five texts, because none
        // of them is cleared.
        if (bean != null) {
            holder.item_yearMonth.setText(bean.getYearMonth());
            holder.item_name.setText(bean.getName());
            holder.item_money.setText(bean.getMoney());
            holder.item_time.setText(bean.getTime());
            holder.item_result.setText(bean.getResult());
        }

        return convertView;
    }

    private class ViewHolder {
        LinearLayout item_layout;
        TextView item_yearMonth;
        TextView item_name;
        TextView item_money;
        TextView item_time;
        TextView item_result;
    }


}
