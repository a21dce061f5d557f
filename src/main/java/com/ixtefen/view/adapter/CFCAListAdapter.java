/*
 * Backs a list view with CFCA user info entries, one row each, showing an entry's name as the key
 * and its detailname as the value. The list given to the constructor is kept by reference, and
 * getView reuses recycled rows through a view holder stored in each row's tag.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.CFCAUserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the CFCA user information: a label (name) and its value (detailname) per row.
 */
public class CFCAListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CFCAUserInfoBean.UserInfo> mData;

    public CFCAListAdapter(Context context, List<CFCAUserInfoBean.UserInfo> data) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing. A given list
        // is not copied, so a caller that changes it must call notifyDataSetChanged.
        mData = data == null ? new ArrayList<CFCAUserInfoBean.UserInfo>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CFCAUserInfoBean.UserInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot, not the entry, when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.section_cfca_item, parent, false);
            holder = new ViewHolder();
            holder.key = (TextView) convertView.findViewById(R.id.tv_item_key);
            holder.value = (TextView) convertView.findViewById(R.id.tv_item_value);
            // The holder rides in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CFCAUserInfoBean.UserInfo info = getItem(position);
        holder.key.setText(info.name);
        holder.value.setText(info.detailname);
        return convertView;
    }

    private static class ViewHolder {
        TextView key;
        TextView value;
    }
}
