/*
 * Shows a single row built from a view the caller passes in, filling a rate, an income line and an
 * available amount from a LicaiBean. getView ignores convertView and always returns that same
 * content view, bound through one ViewHolder created on first use. mNotifyDataChange stores the
 * bean and redraws; until a bean arrives, placeholder dashes are shown.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.LicaiBean;

public class LicaiListViewAdapter extends BaseAdapter {

    private LicaiBean mData;
    private Context mCtx;
    private ViewHolder mHolder;
    private View mContentView;

    public LicaiListViewAdapter(Context context, View contentView) {
        this.mCtx = context;
        this.mContentView = contentView;
    }

    @Override
    public int getCount() {
        // Always exactly one row, whether or not mData is set.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created only on the first call, and later calls reuse the views found
        // then, so the content view passed to the constructor must stay the same.
        initViewHolder(mContentView);
        handleViewHolder();
        return mContentView;
    }

    public void mNotifyDataChange(LicaiBean bean) {
        this.mData = bean;
        notifyDataSetChanged();
    }
    private void initViewHolder(View convertView) {
        if (mHolder == null) {
            mHolder = new ViewHolder();
            mHolder.mTextV_type = (TextView) convertView.findViewById(R.id.TextV_type);
            mHolder.mTextV_value = (TextView)convertView.findViewById(R.id.TextV_value);
            mHolder.mTextV_income = (TextView)convertView.findViewById(R.id.TextV_income);
            mHolder.mTextV_limit = (TextView)convertView.findViewById(R.id.TextV_limit);
        }
    }
    private void handleViewHolder(){
        // With no data yet, the value shows "--:--" and the income string resource is formatted
        // with "--" in place of million_interest.
        if (mData == null) {
            mHolder.mTextV_value.setText("--:--");
            mHolder.mTextV_income.setText(mCtx.getString(R.string.licai_fragment_income,"--"));
            mHolder.mTextV_limit.setText("--");
        } else {
            // The rate gets a percent sign, e.g. rate "4.2" shows "4.2%".
            mHolder.mTextV_value.setText(mData.rate + "%");
            mHolder.mTextV_income.setText(mCtx.getString(R.string.licai_fragment_income,mData.million_interest));
            mHolder.mTextV_limit.setText(mData.amount_availble);
        }
    }
    class ViewHolder{
        TextView mTextV_type;
        TextView mTextV_value;
        TextView mTextV_income;
        TextView mTextV_limit;
    }
}
