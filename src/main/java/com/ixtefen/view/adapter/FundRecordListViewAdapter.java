/*
 * Feeds a ListView with fund records, one row per FundRecordBean showing its name, money and time.
 * The list is swapped in whole through setData or myNotifyDataChanged, and getView builds each row
 * once and then reuses it.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.FundRecordBean;

import java.util.ArrayList;

/**
 *资金记录ListView适配器
 */
public class FundRecordListViewAdapter extends BaseAdapter {
	private Context context; // 运行上下文
	private LayoutInflater inflater; // 打气筒
	/**
	 * Stays null until setData or myNotifyDataChanged runs, and getCount reads its size, so one of
	 * them must be called before the list draws.
	 */
	private ArrayList<FundRecordBean> data; //附加的数据
	 /**
     * 提供set方法赋值
     *
     * @param data
     */
    public void setData(ArrayList<FundRecordBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

	public FundRecordListViewAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * 提供刷新数据方法
	 * @param data
	 */
	public void myNotifyDataChanged(ArrayList data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder = null; // 列表项容器
		// No view to recycle, so the row is inflated and its three text views are looked up once
		// and cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_fund_record_item, null);
			holder.tv_record_name = (TextView) convertView.findViewById(R.id.tv_fund_record_listview_record_name);
			// The money field is bound to the money view id and the time field to the time view
			// id, so each value lands in its own view.
			holder.tv_record_money = (TextView) convertView.findViewById(R.id.tv_fund_record_listview_record_money);
			holder.tv_record_time = (TextView) convertView.findViewById(R.id.tv_fund_record_listview_record_time);
			convertView.setTag(holder);
		}else{
			// A recycled row already carries its holder, so findViewById is skipped.
			holder = (ViewHolder) convertView.getTag();
		}
		FundRecordBean bean=data.get(position);
		// A null entry still yields a row, but its texts are not set here.
		if(bean!=null){
			holder.tv_record_name.setText(bean.getRecordName());
			holder.tv_record_money.setText(bean.getRecordMoney());
			holder.tv_record_time.setText(bean.getRecordTime());
		}
		return convertView;
	}
	 
	private class ViewHolder{
	        TextView tv_record_name;
	        TextView tv_record_money;
	        TextView tv_record_time;
	}
}
