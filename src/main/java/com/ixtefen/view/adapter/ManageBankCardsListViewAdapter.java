/*
 * Lists bound bank cards, showing each card's icon, bank name, number, class and single and daily
 * limits from ManageBankCardsBean. setData and myNotifyDataChanged both replace the list reference
 * and redraw. getView inflates activity_manage_bank_cards_item once per row and keeps its views,
 * including the unbind button, in a ViewHolder set as the tag.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.ManageBankCardsBean;

import java.util.ArrayList;

/**
 * 管理银行卡ListView适配器
 */
public class ManageBankCardsListViewAdapter extends BaseAdapter {
	private Context context; // 运行上下文
	private LayoutInflater inflater; // 打气筒
	/**
	 * Null until setData or myNotifyDataChanged runs; getCount reads its size, so one of them must
	 * be called before the list is shown.
	 */
	private ArrayList<ManageBankCardsBean> data; //附加的数据
	/**
     * 提供set方法赋值
     *
     * @param data
     */
    public void setData(ArrayList<ManageBankCardsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
	public ManageBankCardsListViewAdapter(Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder = null; // 列表项容器
		// First use of a row inflates it and looks up all seven views once; a recycled row gets
		// them back from its tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_manage_bank_cards_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.im_manage_bank_cards_listview_bank_icon);
			holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_manage_bank_cards_listview_bank);
			holder.tv_bank_num = (TextView) convertView.findViewById(R.id.tv_manage_bank_cards_listview_bank_num);
			holder.tv_bank_class = (TextView) convertView.findViewById(R.id.tv_manage_bank_cards_listview_bank_class);
			holder.tv_bank_limit_single = (TextView) convertView.findViewById(R.id.tv_manage_bank_cards_listview_bank_limit_single);
			holder.tv_bank_limit_one_day = (TextView) convertView.findViewById(R.id.tv_manage_bank_cards_listview_bank_limit_one_day);
			holder.bt_bank_cards_listview_unbund = (Button) convertView.findViewById(R.id.btn_manage_bank_cards_listview_unbund);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ManageBankCardsBean bean=data.get(position);
		// A null card leaves a recycled row showing the earlier card's values, since none of the
		// texts or the icon are reset.
		if(bean!=null){
			// getBankIcon supplies a drawable resource id that is passed straight to
			// setImageResource.
			holder.iv.setImageResource(bean.getBankIcon());
			holder.tv_bank_name.setText(bean.getBankName());
			holder.tv_bank_num.setText(bean.getBankNum());
			holder.tv_bank_class.setText(bean.getBankClass());
			holder.tv_bank_limit_single.setText(bean.getBankLimitSingle());
			holder.tv_bank_limit_one_day.setText(bean.getBankLimitOneDay());
		}
		return convertView;
	}

	private class ViewHolder{
		ImageView iv;
		Button bt_bank_cards_listview_unbund;
		TextView tv_bank_name;
		TextView tv_bank_num;
		TextView tv_bank_limit_single;
		TextView tv_bank_limit_one_day;
		TextView tv_bank_class;
	}
}
