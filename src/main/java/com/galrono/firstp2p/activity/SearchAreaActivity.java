/*
 * Shows an area list sorted by pinyin, with letter headers, a side letter bar and a keyword
 * filter. getAreaList builds the list once and every other method reads it through that call. It
 * loads a cached copy from AppPreferences or the area string array, drops invalid rows, sorts the
 * rows, inserts header rows and puts a row with ID "0" first. initEvents marks the area whose ID
 * came in the "selindex" extra, hands the list to AreaAdapter and the side bar, and adds a
 * floating letter view to the window that onDestroy removes. Text changes go to filterAreas, which
 * narrows the adapter to matching rows or shows the no-result text.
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

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.PinyinComparator;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.view.SideBar;
import com.galrono.firstp2p.vo.AreaVo;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 区域搜索页
 */
public class SearchAreaActivity extends BaseActivity {
	/**
	 * Null until getAreaList builds it, then reused on every later call.
	 */
	ArrayList<AreaVo> areaList;
	private ListView listView;
	private WindowManager windowManager;
	private TextView positionText;
	private ImageView backImage;
	private TextView titleText;
	private TextView noResultText;
	EditText searchEdit;
	AreaAdapter adapter;
	TextView searchHintText;
	ImageView searchLogo;
	/**
	 * Set by initAll before it sends the regions request, so while it is true a second call sends
	 * nothing.
	 */
	boolean requesting=false;
	/**
	 * When true, the adapter answers -1 for every side-bar section, so a side-bar touch moves
	 * nothing.
	 */
	boolean sideIndexDisabled=false;
	SideBar sideBar;
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.searcharea_activity);
		// Kept for initEvents, which adds the letter overlay, and for onDestroy, which removes it.
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	protected void initData() {		
		listView = (ListView) findViewById(R.id.search_lv_city);
		sideBar = (SideBar) findViewById(R.id.search_sidebar);
		searchEdit=(EditText)findViewById(R.id.srarch_edit_find);
		backImage = (ImageView) findViewById(R.id.backImg);
		titleText = (TextView) findViewById(R.id.titleText);
		noResultText= (TextView) findView(R.id.search_tv_norecode);
		titleText.setText(getString(R.string.search_area));
		searchHintText=(TextView)findViewById(R.id.search_tv_searchhint);
		searchLogo=(ImageView)findViewById(R.id.search_img_searchlogo);
		backImage.setVisibility(View.VISIBLE);		
		
	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchAreaTextWatcher(this));
	}
	/**
	 * 过滤区域
	 * 
	 * @param keyword 搜索关键字
	 */
	final void filterAreas(String keyword) {
		// This local list hides the field, so the full list stays whole for later filters and
		// refreshList. Only type 1 rows whose name contains the keyword are kept, so header rows
		// and the type 3 row drop out, and an empty keyword keeps every type 1 row.
		ArrayList<AreaVo> areaList = new ArrayList<AreaVo>();
			for (int i = 0; i < getAreaList().size(); i++) {
				AreaVo area = getAreaList().get(i);
				if (area.getName().indexOf(keyword) != -1&&area.getType()==1) {
					areaList.add(area);
				}
			}

			adapter.setAreas(areaList);
			adapter.notifyDataSetChanged();
			// An empty result hides the list and shows the no-result text; any match does the
			// reverse.
			boolean nodata=areaList.size()==0;			
			updateResultVisibility(!nodata,nodata);

	
		
	}
	private void updateResultVisibility(boolean listViewVisibility,boolean noResultVisibility){
		noResultText.setVisibility(noResultVisibility?View.VISIBLE:View.GONE);
		listView.setVisibility(listViewVisibility?View.VISIBLE:View.GONE);
	}
	
	/**
	 * 刷新列表
	 */
	final void refreshList() {
		// Puts the full built list back after a filter.
		adapter.setAreas(getAreaList());
		adapter.notifyDataSetChanged();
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
		// unknown ID gives 0, and getAreaList always puts the row with ID "0" at that position.
		int selectedCityIndex = findPositionById(getIntent().getStringExtra("selindex"));
		((AreaVo) getAreaList().get(selectedCityIndex)).setSel(true);
		adapter = new AreaAdapter();		
		
		// The side-bar letters come from the header rows of the full list.
		updateSideBar(getAreaList());
		adapter.setAreas(getAreaList());
		listView.setAdapter(adapter);		
		sideBar.bindListView(listView, adapter);
		// The letter overlay floats above the activity without taking touches or focus, and the
		// side bar is given it.
		positionText = (TextView) getLayoutInflater().inflate(
				R.layout.contact_list_position, null);
		positionText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(positionText, params);
		sideBar.setTextView(positionText);
	}
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		// Removes the overlay added in initEvents, because a view added through WindowManager is
		// not removed with the activity's own views.
		windowManager.removeView(positionText);
	}

	/**
	 * 根据ID查找区域在列表中的位置
	 * 
	 * @param id
	 *            区域ID
	 * @return 区域所在位置，找不到时返回0
	 */
	private int findPositionById(String id) {
		// Scans the built list with its header rows included, so the returned index is also an
		// adapter position.
		for (int i = 0; i < getAreaList().size(); i++) {
			AreaVo area = getAreaList().get(i);
			String areaID = area.getID();
			if (id.equals(areaID)) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * 区域列表适配器
	 */
	class AreaAdapter extends BaseAdapter implements SectionIndexer {
		/**
		 * Holds the list passed in, not a copy; getCount and getView read it directly.
		 */
		ArrayList<AreaVo> areas;

		public void setAreas(ArrayList<AreaVo> areas) {
			this.areas = areas;
		}

		@Override
		public int getCount() {
			return areas.size();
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
			AreaVo area = (AreaVo) areas.get(index);
			ViewHolder holder;
			// A new row view is inflated and its child views are looked up once; a recycled view
			// reuses the holder stored in its tag.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.search_list_item, null);
				holder = new ViewHolder();
				
				holder.nameText = (TextView) view
						.findViewById(R.id.searchdialog_tv_name);
				holder.titleText = (TextView) view
						.findViewById(R.id.searchdialog_tv_title);			
				holder.nameLayout=(LinearLayout) view
				.findViewById(R.id.searchdialog_lin_name);
				holder.bottomLine=(TextView)view.findViewById(R.id.searchdialog_tv_bottomline);
				holder.logoImage=(ImageView)view.findViewById(R.id.searchdialog_img_logo);
				holder.parentLayout=(LinearLayout)view.findViewById(R.id.searchdialog_lin_parent);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// The row just above a header has its bottom line turned off by getAreaList.
			holder.bottomLine.setVisibility(area.isHaveBottomLine()?View.VISIBLE:View.GONE);
			// Type 2 rows are drawn as uppercase letter headers. Type 1 and type 3 rows show the
			// name, show the check logo when the area is marked selected, and get a click listener
			// bound to that area.
			if (area.getType()==2) {				
				holder.nameLayout.setVisibility(View.GONE);
				holder.titleText.setVisibility(View.VISIBLE);
				holder.titleText.setText(area.getName().toUpperCase());
			} else if (area.getType() == 1||area.getType() == 3) {
				holder.nameLayout.setVisibility(View.VISIBLE);
				holder.titleText.setVisibility(View.GONE);
				holder.logoImage.setVisibility(area.isSel()?View.VISIBLE:View.GONE);
				holder.nameText.setText(area.getName());								
				holder.parentLayout.setOnClickListener(new AreaItemClickListener(this, area));
			}
									
			return view;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			// While side indexing is disabled, every section answers -1.
			if(isSideIndexDisabled()){
				return -1;
			}
			// Returns the first row whose first pinyin letter, uppercased, equals the section
			// character; for example, section 'B' matches a row whose first pinyin is "b". For
			// section '#', the loop returns 0 at the first row that does not match.
			for (int i = 0; i < areas.size(); i++) {
				AreaVo area = (AreaVo) areas.get(i);
				
				if(area.getName().substring(0,1)==null){
					continue;
				}
				
				// '#' is the fallback when neither a stored first pinyin nor a computed one
				// exists.
				String c = "#";
				if(area.getFirstPY()!=null &&area.getFirstPY().length()>0){
					c = area.getFirstPY();

				}else{
					// The pinyin of the first character is used, so rows without a first pinyin
					// still match their letter.
					if(CodecUtils.getPinyin((area.getName().substring(0,1)))!=null){
						c = CodecUtils.getPinyin((area.getName().substring(0,1)));
					}
					
				}
				if (c.toUpperCase().charAt(0) == sectionIndex) {
					return i;
				}else if('#' == sectionIndex){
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
	 * 列表单个项视图
	 */
	class ViewHolder {
		/**
		 * These are filled once, when getView inflates a row view.
		 */
		TextView nameText;
		TextView titleText;
		ImageView logoImage;
		LinearLayout parentLayout;
		LinearLayout nameLayout;
		TextView bottomLine;
	}
	
	public void initAll() {
		// Sends one GET to "common/regions" with an empty parameter map and AreaVo as the result
		// class, and only when no request is flagged as running. Its callback receives this
		// activity.
		if(!isRequesting()){
			setRequesting(true);
			RequestVo requestVo = new RequestVo();
			requestVo.setRequestUrl("common/regions");
			requestVo.type = "get";
			requestVo.context = getContext();
			requestVo.obj = AreaVo.class;
			requestVo.requestDataMap = new HashMap<String, String>();
			RequestManager.sendRequest(requestVo, new RegionsCallback(this, getContext()), getHandler());
		}
			
	}

	
	/**
	 * 计算列表中输入的字母，拼成字符串，方便侧栏使用
	 */
	public void updateSideBar(ArrayList<AreaVo> areas) {
		// Builds "#" plus each type 2 row's uppercase name, comma-joined, then splits the result.
		// For example, headers A and B give "#,A,B", which has three entries, so the side bar gets
		// them; a single header gives two entries and the side bar is left unchanged.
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
	
	/**
	 * 获取区域列表
	 */
	public ArrayList<AreaVo> getAreaList() {
		// Runs only on the first call. The cached list is stored under "deals"/"arealist". When
		// that list is absent or empty, each "id_name" entry of the area string array becomes a
		// normal row, and the result is saved back to the cache.
		if (areaList == null) {
			areaList=(ArrayList<AreaVo>) AppPreferences.getInstance(getContext()).readObject("deals", "arealist");
			if(areaList==null || areaList.size()==0){
				areaList=new ArrayList<AreaVo>();
				String[] areaStrs=getResources().getStringArray(R.array.area);
				for(String areaStr:areaStrs){
					String[] areas=areaStr.split("_");
					AreaVo areaVo= new AreaVo();
					areaVo.setId(areas[0]);
					areaVo.setName(areas[1]);
					areaVo.setType(AreaVo.TYPE_NORMAL);
					areaList.add(areaVo);
				}
				AppPreferences.getInstance(getContext()).saveObject("deals", "arealist", areaList);
			}
			// The regions request is sent whenever the list is built here.
			initAll();
			// Rows with an empty name or ID "0" are removed before sorting; the ID "0" row is
			// added back at the top further down.
			removeInvalidAreas();
			Collections.sort(areaList, new PinyinComparator());
			if (areaList.size() != 0) {
				ArrayList<String> list = new ArrayList<String>();
				ArrayList<Integer> positionlist = new ArrayList<Integer>();
				String s = "";
				// Records the letter of each run of equal first pinyin letters and the index where
				// that run starts in the sorted list.
				for (int i = 0; i < areaList.size(); i++) {
					AreaVo area = areaList.get(i);
					String firstPY = area.getFirstPY();
					if (firstPY.length() > 1)
						firstPY = firstPY.substring(0, 1);
					if (!firstPY.equals(s)) {
						list.add(firstPY);
						positionlist.add(i);
						s = firstPY;
					}
				}
				// count shifts each start index by the number of headers already inserted. For
				// example, sorted letters a, a, b give starts 0 and 2; the headers go to 0 and
				// 2+1=3, giving A, a, a, B, b.
				int count = 0;
				for (int i = 0; i < list.size(); i++) {
					AreaVo v = new AreaVo();
					v.setFristPY(list.get(i));
					v.setName(list.get(i));
					v.setType(AreaVo.TYPE_TITLE);
					int index=positionlist.get(i) + count;
					areaList.add(index, v);
					// The row just above a new header loses its bottom line.
					if(index>0) areaList.get(index-1).setHaveBottomLine(false);
					count++;
				}
				//add 不限
				AreaVo allAreaVo = new AreaVo("0", "\u4e0d\u9650", 3, "a");
				// Inserted after the headers, so it sits above the first header.
				areaList.add(0,allAreaVo);
			}
		}
		// Reached with an empty built list, and the extra row then becomes the only row. Later
		// calls find the list non-empty and add nothing.
		if (areaList == null || areaList.size() == 0) {
			//add 不限
			AreaVo allAreaVo = new AreaVo("0", "\u4e0d\u9650", 3, "a");
			areaList.add(0,allAreaVo);
				
		}
		return areaList;
		
	}
	
	private void removeInvalidAreas(){
		if(areaList!=null){
			int areaListSize=areaList.size();
			// After a removal the index steps back and the bound shrinks, so the element that
			// shifted into this slot is checked next. Rows get their bottom line turned on here,
			// and getAreaList later turns it off above headers.
			for(int i=0;i<areaListSize;i++){
				AreaVo area=areaList.get(i);
				String areaName=area.getName();
				String areaID=area.getID();
				if(StringUtils.isEmpty(areaName) || areaID.equals("0")){					
					areaList.remove(i);
					areaListSize--;
					i--;
				}
				area.setHaveBottomLine(true);
			}
		}
	}
	
	public boolean isRequesting() {
		return requesting;
	}

	public void setRequesting(boolean requesting) {
		this.requesting = requesting;
	}

	public boolean isSideIndexDisabled() {
		return sideIndexDisabled;
	}

	public void setSideIndexDisabled(boolean sideIndexDisabled) {
		this.sideIndexDisabled = sideIndexDisabled;
	}
}
