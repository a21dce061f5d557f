/*
 * Lays out one month of earning-schedule entries as a seven-column grid. setDayTransaction
 * rebuilds the shared allDays list: blank cells for the weekdays before the 1st, then one entry
 * per day of the month. Each day takes the matching entry from the supplied data, or an empty
 * placeholder if none matches. The inner adapter draws allDays cell by cell, and handleSchedule
 * sets the status marker and a dot on today's date. Tapping a cell whose money is non-empty opens
 * the day-detail activity with that entry. The grid shows nothing until setDayTransaction has run,
 * because the adapter is only attached there.
 */
package com.ixtefen.view.customviews.MyCalendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.EarnScheduleInfo;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.activity.EarnScheduleDayDetailActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EarnScheduleCalendar {
	
	 private GridView mGridV_days;
	 private int showYear;  //当前操作年份
	 private int showMonth; //当前操作月份
	 
	 /**
	  * Shared by setDayTransaction, the click listener and the adapter; a grid position is the
	  * same as an index into this list, leading blank cells first.
	  */
	 ArrayList<EarnScheduleInfo> allDays=new ArrayList<EarnScheduleInfo>();
	 
	 Context context;
	 private CalendarGradViewAdapter calendarGradViewAdapter;
	 
	 private View mWholeView;

   public EarnScheduleCalendar(Context cxt) {
	   context=cxt;
	   mWholeView= LayoutInflater.from(context).inflate(R.layout.layout_earn_schedule_calendar, null);
	   mGridV_days=(GridView)mWholeView.findViewById(R.id.GridView_days);
	   initView();
    }
    
	public View getmWholeView(){
		return mWholeView;
	}

	private void initView() {
		// Replaces the view and grid inflated in the constructor; the grid found here is the one
		// that gets the listener and adapter, and getmWholeView returns this view.
		mWholeView= LayoutInflater.from(context).inflate(R.layout.layout_earn_schedule_calendar, null);
		mGridV_days=(GridView)mWholeView.findViewById(R.id.GridView_days);

		//设置Griview点击图片为透明色
		mGridV_days.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridV_days.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EarnScheduleInfo info = allDays.get(position);
				// TextUtils.isEmpty treats null and "" alike, so blank cells and the ""
				// placeholders built by isScheduleDay never open the detail screen.
				if (info!=null &&!TextUtils.isEmpty(info.money)){ //空天不可点击
					Intent intent = new Intent(context ,EarnScheduleDayDetailActivity.class);
					intent.putExtra("EarnScheduleInfo",(Serializable) allDays.get(position));
					context.startActivity(intent);
				}

			}
		});
	}
	
	//设置某月的天数
	 public void setDayTransaction(int year, int month,ArrayList<EarnScheduleInfo> datas) {
		 this.showYear=year;
		 this.showMonth=month;

		// 计算该月第一天是星期几
		int weekOfFristDay=getFristDayofWeek(showYear,showMonth);
		// DAY_OF_WEEK is 1 for Sunday, so this is the count of blank cells in a Sunday-first row;
		// e.g. a month starting on Wednesday (4) gets 3 blanks.
		int weekOfFristDay_=weekOfFristDay-1;
		
		// 计算该月天数
		int daysByMonth =getDaysByYearMonth(showYear,showMonth);
		
		allDays.clear();
	    //添加空天（此月第一天前面的天）
		for(int i=0;i<weekOfFristDay_;i++){
			allDays.add(new EarnScheduleInfo());
		}
		// Works on a copy so isScheduleDay can remove matched entries without changing the
		// caller's list, and each entry is used at most once.
		ArrayList<EarnScheduleInfo> schedulesDays=new ArrayList<EarnScheduleInfo>(datas);
		//添加此月的天
		for(int i=1;i<=daysByMonth;i++){
			allDays.add(isScheduleDay(showYear,showMonth, i,schedulesDays));
		}
		// The adapter is created and attached on the first call only; later calls reuse it and
		// just refresh it.
		if(calendarGradViewAdapter==null){ 
			calendarGradViewAdapter=new CalendarGradViewAdapter();
			mGridV_days.setAdapter(calendarGradViewAdapter);
		}else{
			calendarGradViewAdapter.notifyDataSetChanged();
		}
		ViewGroup.LayoutParams params=mGridV_days.getLayoutParams();
		params.height= getGridViewHeight();
		mGridV_days.setLayoutParams(params);
	 }
	 //动态设置gridView高度
   private int getGridViewHeight(){
	  // Row count is size/7 rounded up; e.g. 3 blanks plus 31 days is 34 cells, 4 full rows with 6
	  // left over, so 5 rows, 200dp converted to pixels.
	  int i=(allDays.size()/7);
	   i=(allDays.size()%7)>0?(i+1):i;
	   return  CommonUtil.dip2px((40*i), context);
   }
	
//取某天的日程，没有则新建空日程
private EarnScheduleInfo isScheduleDay(int year ,int month, int day,ArrayList<EarnScheduleInfo> schedulesDays_) {
	for (EarnScheduleInfo bean : schedulesDays_) {
		// Accepts the day as "5" or "05"; only the day is compared, not year or month, so datas
		// should hold the shown month only.
		if (TextUtils.equals(day+"", bean.day)||TextUtils.equals("0"+day, bean.day)) {
			// The method returns right after the removal, so the loop never advances past it; if
			// two entries share a day, only the first is shown.
			return schedulesDays_.remove(schedulesDays_.indexOf(bean));
		}
	}
	// Placeholder with empty money, so the cell shows its date but cannot be clicked.
	return new EarnScheduleInfo(year+"", month+"", day+"", "");
}
					
// 计算某个月的天数 	
private int getDaysByYearMonth(int year, int month) {

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// Calendar months are 0-based while month here is 1-based; e.g. 2 becomes FEBRUARY. DATE
		// is set to 1 before the maximum is read, so a current date of the 31st cannot roll a
		// short month into the next one.
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, 1);// 把日期设置为当月第一天
		return calendar.getActualMaximum(Calendar.DATE);
	}
// 计算某月第一天是星期几	
private int getFristDayofWeek(int year, int month) {
	Calendar c = Calendar.getInstance();
	c.set(Calendar.YEAR, year);
	c.set(Calendar.MONTH, month - 1);
	c.set(Calendar.DAY_OF_MONTH, 1); // 设置为当月1号

	// The switch below only logs; the raw 1 to 7 value is returned unchanged.
	int week = c.get(Calendar.DAY_OF_WEEK);// 1(sunday)-7(saturday)
		switch (week) {
		case 1:
			Log.e("calendar  ", year + "年" + month + " 此月第一天是周   日");
			break;
		case 2:
			Log.e("calendar  ", year + "年" + month + " 此月第一天是周   一");
			break;
		case 3:
			Log.e("calendar  ", year + "年" + month + " 此月第一天是周   二");
			break;
		case 4:
			Log.e("calendar  ", year + "年" + month + " 此月第一天是周   三");
			break;
		case 5:
			Log.e("calendar  ", year + "年" + month + " 此月第一天是周   四");
			break;
		case 6:
			Log.e("calendar  ", year + "年" + month + " 此月第一天是周   五");
			break;
		case 7:
			Log.e("calendar  ", year + "年" + month + " 此月第一天是周   六");
			break;
		default:
			break;
		}
	return week;
	}
	
/**
 * Today in the default time zone, as yyyy-MM-dd, matched against each cell's date in
 * handleSchedule.
 */
private String getCurDateEndWithDay(){
return	new SimpleDateFormat("yyyy-MM-dd").format(new Date(System
			.currentTimeMillis()));
	}
	
	public class CalendarGradViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return allDays.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		// create a new View for each item referenced by the Adapter
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			  EarnScheduleInfo date= allDays.get(position);
			// Entries with a null or empty day get the blank cell layout; each call inflates a new
			// view rather than reusing convertView.
			if(TextUtils.isEmpty(date.day)){
				    convertView=View.inflate(context, R.layout.item_calendar_null, null);
			}else {
				View ll;
				ll=View.inflate(context, R.layout.item_earn_schedule, null);
				handleSchedule(ll,date);
				convertView=ll;
			}
			return convertView;
		}
	}
	
	/** 设置日  属性*/
	private void handleSchedule(View view,	EarnScheduleInfo info) {
		((TextView)view.findViewById(R.id.TextV_date)).setText(info.day);
		// Status "0" gives the red marker and "1" the gray one; any other value, null included,
		// hides it.
		if(TextUtils.equals("0", info.status)){
			view.findViewById(R.id.ImageV_status).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ImageV_status).setBackgroundResource(R.drawable.calendar_red_circular);
		}else if(TextUtils.equals("1", info.status)){
			view.findViewById(R.id.ImageV_status).setVisibility(View.VISIBLE);
		 	view.findViewById(R.id.ImageV_status).setBackgroundResource(R.drawable.calendar_gray_circular);
		}else{
			view.findViewById(R.id.ImageV_status).setVisibility(View.INVISIBLE);
		}

	  	
	String month=info.month;
	String day=info.day;
	
	// Pads to two digits so the string matches the yyyy-MM-dd format; e.g. month "3" and day "7"
	// become "03" and "07". Placeholders from isScheduleDay always set month and day; year is used
	// as given.
	month=	month.length()==1?"0"+month:month;
	day=day.length()==1?"0"+day:day;
	if(TextUtils.equals(getCurDateEndWithDay(), info.year + "-" +month + "-" + day)){
		view.findViewById(R.id.ImageV_dot).setVisibility(View.VISIBLE);
	}else{
		view.findViewById(R.id.ImageV_dot).setVisibility(View.INVISIBLE);
	}
	}
}
