/*
 * Configures a MyRefreshListView once, in the constructor, for pull-to-refresh and load-more, and
 * wires in the caller's list and item-click listeners. After each load the caller runs
 * finishRefresh to stop both indicators and rewrite the header time, and disableLoadMore turns off
 * pulling up for more.
 */
package com.ixtefen.presenter;

import android.content.Context;
import android.widget.AdapterView;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.customviews.MyRefreshListView;

public class MyRefreshListPresenter {
	
	private Context context;
	private MyRefreshListView listView;
	private MyRefreshListView.IMyListViewListener listener;
	private AdapterView.OnItemClickListener itemClickListener;

	public MyRefreshListPresenter(Context mContext, MyRefreshListView listView, MyRefreshListView.IMyListViewListener listener, AdapterView.OnItemClickListener itemListener) {
		this.context = mContext;
		this.listView = listView;
		this.listener = listener;
		this.itemClickListener = itemListener;
		setupListView();
	}
	
	private void setupListView() {
		// A null list view is tolerated only here; finishRefresh and disableLoadMore call it
		// without a check.
		if(listView == null) {
			return;
		}
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setMyListViewListener(listener);
		listView.setFooterDividersEnabled(false);
		// The header text is the string resource followed by formatDate's output for a null Long
		// in yyyy-MM-dd HH:mm form; finishRefresh rebuilds it the same way.
		listView.setRefreshTime(context.getString(R.string.my_listview_header_last_time)
				+ CommonUtil.formatDate((Long) null, "yyyy-MM-dd HH:mm"));
		listView.setOnItemClickListener(itemClickListener);
	}
	
	public void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(context.getString(R.string.my_listview_header_last_time)
				+ CommonUtil.formatDate((Long) null, "yyyy-MM-dd HH:mm"));
	}
	
	public void disableLoadMore() {
		listView.setPullLoadEnable(false);
	}
}
