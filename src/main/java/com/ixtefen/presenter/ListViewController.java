/*
 * Configures a pull-to-refresh list once at construction, enabling both refresh and load-more,
 * wiring the listeners and stamping the header with the refresh time. After each load, callers use
 * onRefreshComplete to stop both indicators and restamp the time, and disableLoadMore to turn off
 * pull-to-load.
 */
package com.ixtefen.presenter;

import android.content.Context;
import android.widget.AdapterView;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.customviews.MyRefreshListView;

public class ListViewController
{
	private Context context;
	private MyRefreshListView listView;
	private MyRefreshListView.IMyListViewListener listener;
	private AdapterView.OnItemClickListener itemClickListener;

	public ListViewController(Context context, MyRefreshListView listView, MyRefreshListView.IMyListViewListener listener, AdapterView.OnItemClickListener itemClickListener)
	{
		this.context = context;
		this.listView = listView;
		this.listener = listener;
		this.itemClickListener = itemClickListener;
		setup();
	}

	private void setup()
	{
		// Only setup tolerates a null list; onRefreshComplete and disableLoadMore dereference
		// listView directly and require one.
		if (listView == null)
			return;

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setMyListViewListener(listener);
		listView.setFooterDividersEnabled(false);
		listView.setRefreshTime(context.getString(R.string.my_listview_header_last_time) + CommonUtil.formatTime((Long) null, "yyyy-MM-dd HH:mm"));
		listView.setOnItemClickListener(itemClickListener);
	}

	public void onRefreshComplete()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(context.getString(R.string.my_listview_header_last_time) + CommonUtil.formatTime((Long) null, "yyyy-MM-dd HH:mm"));
	}

	public void disableLoadMore()
	{
		listView.setPullLoadEnable(false);
	}
}
