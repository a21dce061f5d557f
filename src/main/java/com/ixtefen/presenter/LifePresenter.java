package com.ixtefen.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.briletro.cqlp2p.R;
import com.ixtefen.view.interfaces.ILifeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 生活支付的Presenter：组装生活服务宫格的数据交给界面显示。
 * Each entry is a map with "ItemImage" (drawable id), "ItemTextName" and "ItemTextip", the keys
 * LifeGridViewAdapter reads.
 */
public class LifePresenter
{
	private static final String KEY_IMAGE = "ItemImage";
	private static final String KEY_NAME = "ItemTextName";
	private static final String KEY_TIP = "ItemTextip";

	private ILifeView view;
	private Context context;

	public LifePresenter(ILifeView view, Context context)
	{
		this.view = view;
		this.context = context;
	}

	/**
	 * Builds the service grid and shows it. An empty keyword shows every service; otherwise only
	 * the services whose name contains the keyword.
	 */
	public void loadData(String keyword)
	{
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		addItem(data, keyword, R.drawable.qb_wallet_telephone, "手机充值", "充值快速到账");
		addItem(data, keyword, R.drawable.icon_money, "生活缴费", "水电煤一键缴纳");
		addItem(data, keyword, R.drawable.qb_card_manage, "信用卡还款", "免手续费还款");
		addItem(data, keyword, R.drawable.qb_trade_record, "交易记录", "查看收支明细");
		addItem(data, keyword, R.drawable.qb_more, "更多服务", "敬请期待");
		if (view != null)
			view.showData(data);
	}

	private void addItem(List<HashMap<String, Object>> data, String keyword, int image, String name, String tip)
	{
		if (!TextUtils.isEmpty(keyword) && !name.contains(keyword))
			return;
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put(KEY_IMAGE, image);
		item.put(KEY_NAME, name);
		item.put(KEY_TIP, tip);
		data.add(item);
	}
}
