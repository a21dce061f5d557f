/*
 * Builds a full-screen, dimmed popup that lists years and their months for picking a calendar
 * month. The constructor first flattens the bean into year and month rows, then inflates the
 * layout and binds the adapter. Clicks go to the listener the caller passed in. Each row view
 * carries its MyListItem as a tag, so the listener can read the year and month. Month rows from
 * the current month onward get darker text than earlier ones.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.LoanCalendarListBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 日历的月列表
 */
public class EarnScheduleListPopupWindow extends PopupWindow {

	private Context mCtx;
	private LoanCalendarListBean listBean;
	private ListView mListView;
	private View mWholeView;
	private AdapterView.OnItemClickListener onItemClickListener;
	/**
	 * Flat row list built once in the constructor; the adapter reads it and nothing changes it
	 * afterwards.
	 */
	private ArrayList<MyListItem> myListItems;

	public class MyListItem {
		public int year;
		public int month;  // 1-12, 0表示年份行

		public MyListItem(int mYear, int mMonth) {
			year = mYear;
			month = mMonth;
		}
	}

	public EarnScheduleListPopupWindow(Context ctx, LoanCalendarListBean mListBean, AdapterView.OnItemClickListener
					  mOnItemClickListener) {
		super(ctx);
		mCtx = ctx;
		listBean = mListBean;
		onItemClickListener = mOnItemClickListener;
		myListItems = new ArrayList<>();
		handleMyList();
		showData();
	}

	/**
	 * For each year, a header row with month 0 is added, followed by one row per listed month. A
	 * year with months "11" and "12" yields three rows. A null or empty bean leaves the list
	 * empty. Non-numeric strings make parseInt throw.
	 */
	private void handleMyList() {
		if (listBean != null && listBean.list != null && listBean.list.size() > 0) {
			for (LoanCalendarListBean.CalendarListItem item : listBean.list) {
				myListItems.add(new MyListItem(Integer.parseInt(item.year), 0));
				for (String itemM : item.months) {
					myListItems.add(new MyListItem(Integer.parseInt(item.year), Integer.parseInt(itemM)));
				}
			}
		}
	}
	
	private void showData() {
		LayoutInflater mInflater =
						(LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mWholeView = mInflater.inflate(R.layout.layout_loan_calendar_list, null);
		setContentView(mWholeView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupRightAnimation);
		// A translucent black background dims the screen behind the list.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		mListView = (ListView) mWholeView.findViewById(R.id.ListV_calendar);
		mListView.setAdapter(new ListAdapter());
		// The caller's listener gets positions in myListItems order; getItemId is always 0, so the
		// tag is the way to identify a row.
		mListView.setOnItemClickListener(onItemClickListener);

		mWholeView.findViewById(R.id.ImageV_close_list).setOnClickListener(new View
						.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return myListItems.size();
		}

		@Override
		public Object getItem(int i) {
			return myListItems.get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = View.inflate(mCtx, R.layout.item_calendar_list, null);
			}

			MyListItem item = myListItems.get(i);
			handleViewHolder(view, item);
			return view;
		}

		/**
		 * Recycled views may switch between year and month rows, so both branches set the
		 * visibility of both texts and the background.
		 */
		private void handleViewHolder(View view, MyListItem item) {
			if (item.month == 0) {// 年份行,隐藏月份文案
				((TextView) view.findViewById(R.id.TextV_year)).setText(item.year + "年");
				view.findViewById(R.id.TextV_year).setVisibility(View.VISIBLE);
				view.findViewById(R.id.TextV_month).setVisibility(View.INVISIBLE);
				view.setBackgroundColor(Color.parseColor("#d8d8d8"));
			} else {
				((TextView) view.findViewById(R.id.TextV_month)).setText(item.month + "月");
				view.findViewById(R.id.TextV_year).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.TextV_month).setVisibility(View.VISIBLE);
				view.setBackgroundResource(R.drawable.ripple_bg);
				if (isLaterMonth(item.year, item.month)) {// 当月及以后的月
					((TextView) view.findViewById(R.id.TextV_month)).setTextColor(Color.parseColor
									("#424242"));
				} else {
					((TextView) view.findViewById(R.id.TextV_month)).setTextColor(Color.parseColor
									("#989898"));
				}
			}
			// Exposes the item to the outside click listener through the clicked view.
			view.setTag(item);

		}

	}

	/**
	 * Compares against the current month in UTC+8. Calendar.MONTH counts from 0, hence the +1. The
	 * current month counts as later: if the current month is 5, month 5 gives true and month 4
	 * gives false.
	 */
	private boolean isLaterMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH) + 1;
		if (year > nowYear) {
			return true;
		} else if (year == nowYear) {
			if (month < nowMonth) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}


}
