/*
 * Lets the user pick a bank-location city from a list passed in through the "TransmitLocaionCity"
 * extra, shown sorted by pinyin with letter headers, a side letter bar and a keyword filter.
 * getCities builds the list once from that extra, drops invalid rows, sorts the rows and inserts
 * header rows, and every other method reads the list through it. The selected row is tracked by
 * list position in the static selectedIndex. initEvents sets that position from the "selindex"
 * extra, and filterCities clears it when it shows matches. initEvents also adds a floating letter
 * view to the window, which onDestroy removes.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.util.PinyinComparator;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.view.SideBar;
import com.galrono.firstp2p.vo.AreaVo;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择城市页
 */
public class SearchBankLocatinCityActivity extends BaseActivity {
	/**
	 * Null until getCities builds it. It is public, so other code can read the built list.
	 */
	public ArrayList<AreaVo> cityList;
	private ListView listView;
	private WindowManager windowManager;
	private TextView positionText;
	private ImageView backImage;
	private TextView titleText;
	EditText searchEdit;
	CityAdapter adapter;
	TextView searchHintText;
	ImageView searchLogo;
	TextView resultText;
	SideBar sideBar;
	boolean isLoading=false;
	boolean sideIndexDisabled=false;
	/**
	 * Static, so every instance shares it and it outlives the activity. getView shows the check
	 * logo only on the row at this position, and -1 matches no row.
	 */
	public static int selectedIndex = 0;
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.searchbanklocationcity_activity);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	protected void initData() {		
		sideBar = (SideBar) findViewById(R.id.search_sidebar);
		listView = (ListView) findViewById(R.id.search_lv_city);
		searchEdit=(EditText)findViewById(R.id.srarch_edit_find);
		backImage = (ImageView) findViewById(R.id.backImg);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(getString(R.string.search_banklocation));
		searchHintText=(TextView)findViewById(R.id.search_tv_searchhint);
		searchLogo=(ImageView)findViewById(R.id.search_img_searchlogo);
		resultText = (TextView) findViewById(R.id.search_result);
		backImage.setVisibility(View.VISIBLE);		
		
	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
		searchEdit.addTextChangedListener(new CityTextWatcher(this));
	}
	/**
	 * 过滤城市
	 * 
	 * @param keyword 搜索关键字
	 */
	final void filterCities(String keyword) {
		// Keeps type 1 rows whose name contains the keyword, so header rows drop out and an empty
		// keyword keeps every type 1 row.
		ArrayList<AreaVo> cityList = new ArrayList<AreaVo>();
			for (int i = 0; i < getCities().size(); i++) {
				AreaVo city = getCities().get(i);
				if (city.getName().indexOf(keyword) != -1&&city.getType()==1) {
					cityList.add(city);
				}
			}
			
			if (cityList.size() == 0) {
				resultText.setVisibility(View.VISIBLE);
			}else{
				// Positions in the filtered list differ from those in the full list, so the
				// selection is cleared. With no match, selectedIndex stays unchanged and the
				// adapter gets the empty list.
				selectedIndex = -1;
				resultText.setVisibility(View.GONE);
			}
			adapter.setCities(cityList);
			adapter.notifyDataSetChanged();

	
		
	}
	
	/**
	 * 刷新列表
	 */
	final void refreshList() {
		adapter.setCities(getCities());
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Collects '#' and each type 2 row's uppercase name, comma-joined. The split array goes to the
	 * side bar only when it has more than two entries, that is, at least two headers.
	 */
	public void updateSideBar(ArrayList<AreaVo> areas) {
		StringBuffer sb = new StringBuffer();
		StringUtils.appendWithSeparator(sb, "#", ",");
		if (areas != null && areas.size() > 0) {
			for (int i = 0; i < areas.size(); i++) {
				AreaVo a = areas.get(i);
				if (a.getType() == 2 ) {					
					StringUtils.appendWithSeparator(sb, a.getName().toUpperCase(),",");							
				}
			}
		}
		StringUtils.removeTrailing(sb, ",");
		String cityNameStr = sb.toString();
		String[] cityNameArr=cityNameStr.split(",");
		if(cityNameArr.length>2){
			sideBar.setFirstPyArray(cityNameArr);
		}
	}

	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
		case R.id.backImg:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initEvents() {
		// The "selindex" extra must be present, since findPositionById calls equals on it. An
		// unknown ID gives position 0, and that first row is marked instead.
		int selectedCityIndex = findPositionById(getIntent().getStringExtra("selindex"));
		((AreaVo) getCities().get(selectedCityIndex)).setSel(true);
		// The position is also stored in the static field, and getView uses that field, not the
		// mark, to show the logo.
		selectedIndex = selectedCityIndex;
		adapter = new CityAdapter();
		updateSideBar(getCities());
		adapter.setCities(getCities());
		listView.setAdapter(adapter);
		sideBar.bindListView(listView, adapter);
		// The letter overlay is added to the window as a translucent view that takes no touches
		// and no focus, and it is shared with the side bar.
		positionText = (TextView) getLayoutInflater().inflate(
				R.layout.contact_list_position, null);
		positionText.setVisibility(View.INVISIBLE);
		sideBar.setTextView(positionText);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(positionText, params);
	}
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		// Removes the overlay added in initEvents, which the activity's own teardown does not
		// remove.
		windowManager.removeView(positionText);
	}

	/**
	 * 根据ID查找城市在列表中的位置
	 * 
	 * @param id
	 *            城市ID
	 * @return 城市所在位置，找不到时返回0
	 */
	private int findPositionById(String id) {
		// Positions count header rows too, so the result matches adapter positions.
		for (int i = 0; i < getCities().size(); i++) {
			AreaVo city = getCities().get(i);
			String cityID = city.getID();
			if (id.equals(cityID)) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * 列表适配器
	 */
	class CityAdapter extends BaseAdapter implements SectionIndexer {
		/**
		 * The adapter reads this list directly and never copies it.
		 */
		ArrayList<AreaVo> cities;

		public void setCities(ArrayList<AreaVo> cities) {
			this.cities = cities;
		}

		@Override
		public int getCount() {			
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(int index, View view, ViewGroup viewGroup) {			
			AreaVo city = cities.get(index);
			ViewHolder holder;
			// A new row view is inflated and its child views are looked up once; a recycled view
			// reuses the holder stored in its tag.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.search_list_location_city_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) view
						.findViewById(R.id.searchdialog_tv_name);
				holder.titleText = (TextView) view
						.findViewById(R.id.searchdialog_tv_title);
				holder.nameLayout=(LinearLayout) view
				.findViewById(R.id.searchbankcity_lin_name);
				holder.bottomLine=(TextView)view.findViewById(R.id.searchdialog_tv_bottomline);
				holder.logoImage=(ImageView)view.findViewById(R.id.searchdialog_img_logo);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// INVISIBLE keeps the line's space, so a row takes the same room whether or not the
			// line shows.
			holder.bottomLine.setVisibility(city.isHaveBottomLine()?View.VISIBLE:View.INVISIBLE);
			if (city.getType()==2) {				
				holder.nameLayout.setVisibility(View.GONE);
				holder.titleText.setVisibility(View.VISIBLE);
				holder.titleText.setText(city.getName().toUpperCase());
			} else if (city.getType() == 1||city.getType() == 3) {
				holder.nameLayout.setVisibility(View.VISIBLE);
				holder.titleText.setVisibility(View.GONE);
				// The logo shows on the row whose position equals selectedIndex, not on rows
				// marked selected.
				holder.logoImage.setVisibility(index!=selectedIndex?View.GONE:View.VISIBLE);
				
				holder.nameText.setText(city.getName());								
				// The listener receives both the row position and the city.
				holder.nameLayout.setOnClickListener(new CityItemClickListener(this, index, city));
			}
									
			return view;
		}

		@Override
		public int getPositionForSection(int section) {
			// While side indexing is disabled, every section answers -1. Otherwise the result is
			// the first row whose uppercased first pinyin letter equals the section character,
			// e.g. 'C' for a first pinyin "c". For section '#', the loop returns 0 at the first
			// row that does not match.
			if(isSideIndexDisabled()){
				return -1;
			}
			for (int i = 0; i < cities.size(); i++) {
				AreaVo city = (AreaVo) cities.get(i);
				
				if(city.getName().substring(0,1)==null){
					continue;
				}
				
				// '#' is the fallback when no pinyin is found for the row.
				String c = "#";
				if(city.getFirstPY()!=null &&city.getFirstPY().length()>0){
					c = city.getFirstPY();

				}else{
					// Rows without a first pinyin take the pinyin of their first character, if any.
					if(CodecUtils.getPinyin((city.getName().substring(0,1)))!=null){
						c = CodecUtils.getPinyin((city.getName().substring(0,1)));
					}
					
				}
				if (c.toUpperCase().charAt(0) == section) {
					return i;
				}else if('#' == section){
					return 0;
				}
				
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			
			return 0;
		}

		@Override
		public Object[] getSections() {
			
			return null;
		}
		
	}

	/**
	 * 城市列表单个项视图
	 */
	class ViewHolder {
		TextView nameText;
		TextView titleText;
		ImageView logoImage;
		LinearLayout nameLayout;
		TextView bottomLine;
	}
	public ArrayList<AreaVo> getCities() {
		if (cityList == null) {
			 // Built once, from the list carried in the intent extra.
			 cityList=(ArrayList<AreaVo>) getIntent().getSerializableExtra("TransmitLocaionCity");
			removeInvalidCities();
			// Sorting after the removal makes each first-letter run contiguous before headers are
			// inserted.
			Collections.sort(cityList, new PinyinComparator());
			if (cityList.size() != 0) {
				ArrayList<String> list = new ArrayList<String>();
				ArrayList<Integer> positionlist = new ArrayList<Integer>();
				String s = "";
				// Notes each run of equal first pinyin letters by its letter and its start index.
				for (int i = 0; i < cityList.size(); i++) {
					AreaVo city = cityList.get(i);
					String firstPY = city.getFirstPY();
					if (firstPY.length() > 1)
						firstPY = firstPY.substring(0, 1);
					if (!firstPY.equals(s)) {
						list.add(firstPY);
						positionlist.add(i);
						s = firstPY;
					}
				}
				// count offsets each start by the headers already inserted; for example, starts 0
				// and 3 put headers at 0 and 4.
				int count = 0;
				for (int i = 0; i < list.size(); i++) {
					AreaVo v = new AreaVo();
					v.setFristPY(list.get(i));
					v.setName(list.get(i));
					v.setType(AreaVo.TYPE_TITLE);
					int index=positionlist.get(i) + count;
					cityList.add(index,v);
					// The row above each new header loses its bottom line.
					if(index>0) cityList.get(index-1).setHaveBottomLine(false);
					count++;
				}
			}
		}
		return cityList;
	}
	
	private void removeInvalidCities(){
		if(cityList!=null){
			int cityListSize=cityList.size();
			// Rows with an empty name, an empty ID or ID "0" are removed, and the index steps back
			// so the element that shifted into the slot is checked. Kept rows get their bottom
			// line turned on.
			for(int i=0;i<cityListSize;i++){
				String areaName=cityList.get(i).getName();
				String areaID=cityList.get(i).getID();
				if(StringUtils.isEmpty(areaName) || StringUtils.isEmpty(areaID) || areaID.equals("0")){					
					cityList.remove(i);
					cityListSize--;
					i--;
					continue;
				}
				cityList.get(i).setHaveBottomLine(true);
			}
		}
	}

	public boolean isSideIndexDisabled() {
		return sideIndexDisabled;
	}

	public void setSideIndexDisabled(boolean sideIndexDisabled) {
		this.sideIndexDisabled = sideIndexDisabled;
	}
}
