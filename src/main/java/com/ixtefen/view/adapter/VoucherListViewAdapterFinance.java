/*
 * Feeds voucher rows to an Android list view from a list of VoucherBeanFinance beans. New rows are
 * inflated from the finance voucher item layout, and their child views are looked up once into a
 * ViewHolder saved as the row's tag. Recycled rows reuse that holder. Every bind fills the row
 * from the bean at its position. myNotifyDataChanged installs a new list and triggers a redraw.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.VoucherBeanFinance;

import java.util.ArrayList;
import java.util.List;

public class VoucherListViewAdapterFinance extends BaseAdapter {

	/**
	 * Shared by reference with the caller and may be null; getCount turns null into zero rows.
	 */
	private List<VoucherBeanFinance> list;
	Context mCtx;

	public VoucherListViewAdapterFinance(Context context,ArrayList<VoucherBeanFinance> pins) {
		super();
		mCtx = context;
		this.list = pins;
	}

	@Override
	public int getCount() {
		if(list!=null&&list.size()!=0){
		return list.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int i) {
		// Null for a null or empty list; otherwise List.get, which throws for an index past the
		// end.
		if(list!=null&&list.size()!=0){
		return list.get(i);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int i) {
		// Ids are not used to tell rows apart; each is 0.
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup vg) {
		ViewHolder mHolder;
		// Inflation and view lookup happen only for new rows; reused rows take their holder from
		// the tag.
		if (convertView == null) {
			convertView = View.inflate(mCtx,R.layout.item_voucherlist_finance, null);
			mHolder = new ViewHolder();
			initHolder(mHolder, convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// 为view设置数据
		handleHolder(mHolder,list.get(i));
		return convertView;
	}
	
	/**
	 * Points the adapter at binList without copying it and asks the list view to rebind.
	 */
	public void myNotifyDataChanged(ArrayList<VoucherBeanFinance> binList){
		this.list = binList;
		notifyDataSetChanged();
	}
	
	private void initHolder(ViewHolder holder,View root){
		holder.mTextV_value = (TextView) root.findViewById(R.id.TextV_value);
		holder.mTextV_type = (TextView) root.findViewById(R.id.TextV_voucher_type);
		holder.mTextV_date = (TextView) root.findViewById(R.id.TextV_date);
		holder.mTextV_desc = (TextView) root.findViewById(R.id.TextV_desc);
		holder.mBtn_action = (Button) root.findViewById(R.id.Btn_action);
	}

	private void handleHolder(ViewHolder holder,final VoucherBeanFinance bean){
		holder.mTextV_value.setText(bean.value);
		holder.mTextV_type.setText(bean.type);
		// Prepends a fixed Chinese "valid until" label to the date.
		holder.mTextV_date.setText("有效期至"+bean.date);
		holder.mTextV_desc.setText(bean.desc);
		holder.mBtn_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	
	/**
	 * Cache of one row's child views, attached as the row's tag.
	 */
	class ViewHolder {
		TextView mTextV_value,mTextV_type,mTextV_date,mTextV_desc;
		Button mBtn_action;
	}
}
