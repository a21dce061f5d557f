/*
 * Shows a searchable list of bank locations loaded from the common/cityTree endpoint, and passes
 * the caller a city and province that come back in a later result. initAll sends the request once,
 * guarded by the requesting flag. filterCities, showAllCities and getPositionForSection all read
 * bankLocations and the adapter, so both must be set before any of them runs. Search edits go to
 * ProvinceSearchTextWatcher, rows are drawn by ProvinceAdapter, and taps go to
 * ProvinceItemClickListener with the row's position. A floating letter view is added to the window
 * for the side bar in initEvents and removed in onDestroy.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.view.SideBar;
import com.galrono.firstp2p.vo.BankLocationVo;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchBankLocationProvinceActivity extends BaseActivity {
	/**
	 * Must be assigned before filterCities or showAllCities runs, since both call it without a
	 * null check.
	 */
	SearchBankLocationProvinceActivity.ProvinceAdapter adapter;
	/**
	 * Set to true by initAll before it sends the request; while it is true, further initAll calls
	 * send nothing.
	 */
	boolean requesting = false;
	/**
	 * Full, unfiltered list. filterCities builds new lists from it and showAllCities puts it back
	 * on the adapter, so a search never replaces it.
	 */
	public ArrayList<BankLocationVo> bankLocations;
	ListView cityList;
	/**
	 * While this is true, getPositionForSection returns -1 for every section.
	 */
	boolean ready = false;
	private ImageView backImage;
	private TextView titleView4;

	/**
	 * Index, in the list the adapter currently shows, of the row that displays logoImage; -1 means
	 * none. It is static, so every instance of this screen shares it.
	 */
	public static int selectedPosition = -1;

	private WindowManager windowManager;
	/**
	 * Window overlay built in initEvents and handed to sideBar.
	 */
	private TextView floatingLetter;

	TextView searchHint;
	ImageView searchLogo;

	SideBar sideBar;

	EditText searchEdit;
	TextView resultView;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.searchbanklocationprovince_activity);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	protected void initData() {
		cityList = (ListView) findViewById(R.id.search_lv_city);
		sideBar = (SideBar) findViewById(R.id.search_sidebar);

		searchEdit = (EditText) findViewById(R.id.srarch_edit_find);

		backImage = (ImageView) findViewById(R.id.backImg);
		titleView4 = (TextView) findViewById(R.id.titleText);
		titleView4.setText(getString(R.string.search_banklocation));

		searchHint = (TextView) findViewById(R.id.search_tv_searchhint);
		searchLogo = (ImageView) findViewById(R.id.search_img_searchlogo);
		resultView = (TextView) findViewById(R.id.search_result);

		backImage.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);

		searchEdit.addTextChangedListener(new ProvinceSearchTextWatcher(this));
	}

	/**
	 * Keeps only type 1 rows whose name contains text as a case-sensitive substring, so type 2
	 * heading rows never survive a search. For rows [heading "H", "Hebei", "Henan"] and text
	 * "Hen", only "Henan" is kept.
	 */
	final void filterCities(String text) {
		String key = text;
		ArrayList<BankLocationVo> locations = new ArrayList<BankLocationVo>();
		for (int index = 0; index < bankLocations.size(); index++) {
			BankLocationVo location = bankLocations.get(index);
			if (location.getName().indexOf(key) != -1 && location.getType() == 1) {
				locations.add(location);
			}
		}
		// When nothing matches, the list becomes empty, resultView shows and selectedPosition
		// keeps its value. Any match resets it, so the highlight does not land on a different row
		// of the new list.
		if (locations.size() == 0) {
			resultView.setVisibility(View.VISIBLE);
		} else {
			selectedPosition = -1;
			resultView.setVisibility(View.GONE);
		}
		adapter.setItems(locations);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Restores the full list without resetting selectedPosition.
	 */
	final void showAllCities() {
		adapter.setItems(bankLocations);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Draws heading rows (type 2) and selectable rows (types 1 and 3) for whatever list setItems
	 * last gave it; setItems must be called before getCount.
	 */
	class ProvinceAdapter extends BaseAdapter implements SectionIndexer {
		ArrayList<BankLocationVo> items;

		public void setItems(ArrayList<BankLocationVo> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Always null, so each ProvinceItemClickListener is given the BankLocationVo directly
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final BankLocationVo location = items.get(position);
			SearchBankLocationProvinceActivity.ProvinceViewHolder holder = null;
			// A row is inflated only when no view is recycled. Its child views are cached in a
			// ProvinceViewHolder tag so recycled rows skip the lookups.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.search_list_item, null);
				holder = new ProvinceViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.searchdialog_tv_name);
				holder.titleText = (TextView) convertView.findViewById(R.id.searchdialog_tv_title);
				holder.nameContainer = (LinearLayout) convertView.findViewById(R.id.searchdialog_lin_name);
				holder.bottomLine = (TextView) convertView.findViewById(R.id.searchdialog_tv_bottomline);
				holder.logoImage = (ImageView) convertView.findViewById(R.id.searchdialog_img_logo);
				holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.searchdialog_lin_parent);
				convertView.setTag(holder);
			} else {
				holder = (SearchBankLocationProvinceActivity.ProvinceViewHolder) convertView.getTag();
			}
			holder.bottomLine.setVisibility(location.isHaveBottomLine() ? View.VISIBLE : View.GONE);
			// Type 2 rows are headings shown in upper case. A row of any type other than 1, 2 or 3
			// keeps whatever the recycled view last showed.
			if (location.getType() == 2) {
				holder.nameContainer.setVisibility(View.GONE);
				holder.titleText.setVisibility(View.VISIBLE);
				holder.titleText.setText(location.getName().toUpperCase());
			} else if (location.getType() == 1 || location.getType() == 3) {
				holder.nameContainer.setVisibility(View.VISIBLE);
				holder.titleText.setVisibility(View.GONE);
				// Only the row at selectedPosition shows the mark. A new listener is attached on
				// each bind so a recycled view reports its current row and position.
				holder.logoImage.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
				holder.nameText.setText(location.getName());
				holder.parentLayout.setOnClickListener(new ProvinceItemClickListener(this, location, position));
			}
			return convertView;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		/**
		 * Returns the first row whose first letter equals sectionIndex as a character code. The
		 * letter comes from getFristPY when it is non-empty, otherwise from CodecUtils.getPinyin
		 * of the name's first character, otherwise '#'. For sectionIndex 'H' (72) and rows
		 * lettered 'A' then 'H', row 0 fails and 1 is returned. Every name must be non-empty,
		 * because substring(0, 1) throws on an empty string.
		 */
		@Override
		public int getPositionForSection(int sectionIndex) {
			// While the ready flag is true, no lookup is done.
			if (isReady()) {
				return -1;
			}
			for (int i = 0; i < items.size(); i++) {
				BankLocationVo city = items.get(i);
				String provinceName = city.getName().substring(0, 1);
				if (provinceName != null) {
					// Defaults to "#" when no first pinyin is stored and CodecUtils gives none, so
					// such rows stay in the '#' group.
					String pinyin = "#";
					if ((city.getFristPY() != null) && (city.getFristPY().length() > 0)) {
						pinyin = city.getFristPY();
					} else if (CodecUtils.getPinyin(provinceName) != null) {
						pinyin = CodecUtils.getPinyin(provinceName);
					}
					char firstChar = pinyin.toUpperCase().charAt(0);
					if (firstChar == sectionIndex) {
						return i;
					}
					// '#' section
					if (35 == sectionIndex) {
						return 0;
					}
				}
			}
			// Reached when items is empty or no row's letter matches.
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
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
		initAll();
		floatingLetter = (TextView) getLayoutInflater().inflate(R.layout.contact_list_position, null);
		floatingLetter.setVisibility(View.INVISIBLE);
		// A floating overlay for the side bar letter. It must be removed in onDestroy or the
		// window leaks.
		WindowManager.LayoutParams floatingLetterLayParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(floatingLetter, floatingLetterLayParams);
		sideBar.setTextView(floatingLetter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addView in initEvents.
		windowManager.removeView(floatingLetter);
	}

	class ProvinceViewHolder {
		LinearLayout parentLayout;
		TextView nameText;
		TextView titleText;
		LinearLayout nameContainer;
		TextView bottomLine;
		ImageView logoImage;
	}

	/**
	 * Sets up the back button, then sends a GET to common/cityTree with no parameters,
	 * BankLocationVo as the target class and CityTreeCallback on getHandler(). Until something
	 * calls setRequesting(false), later calls only redo the back button.
	 */
	public void initAll() {
		ActivityUtils.setupBackButton(getSelf(), backImage);
		if (!isRequesting()) {
			setRequesting(true);
			RequestVo requestVo = new RequestVo();
			requestVo.setRequestUrl("common/cityTree");
			requestVo.type = "get";
			requestVo.context = getContext();
			requestVo.obj = BankLocationVo.class;
			requestVo.requestDataMap = new HashMap<String, String>();

			RequestManager.sendRequest(requestVo, new CityTreeCallback(this, getContext()), getHandler());
		}
	}

	/**
	 * Removes, in place, rows with an empty name or an ID of "0". After a removal, i and size step
	 * back so the element that moved into slot i is checked next: for [a, bad, c], removing at 1
	 * gives [a, c], size 2, and i returns to 1 to check c. Each ID must be non-null because equals
	 * is called on it.
	 */
	final void filterInvalidCities() {
		if (bankLocations != null) {
			int size = bankLocations.size();
			for (int i = 0; i < size; i++) {
				BankLocationVo city = bankLocations.get(i);
				String provinceName = city.getName();
				String id = city.getID();
				if (StringUtils.isEmpty(provinceName) || id.equals("0")) {
					bankLocations.remove(i);
					size--;
					i--;
				}
				city.setHaveBottomLine(true);
			}
		}
	}

	public boolean isRequesting() {
		return requesting;
	}

	public void setRequesting(boolean requesting) {
		this.requesting = requesting;

	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * Linear search by getId. It returns 0 both when the first row matches and when no row does,
	 * and id must be non-null.
	 */
	final int indexOfCityId(String id) {
		for (int i = 0; i < bankLocations.size(); i++) {
			BankLocationVo city = bankLocations.get(i);
			String idString = city.getId();
			if (id.equals(idString)) {
				return i;
			}
		}
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request 107 with result 108 and non-null data is handled; anything else leaves this
		// screen open.
		if (resultCode == 108 && requestCode == 107) {

			if (data != null) {

				String cityName = data.getStringExtra("key_cityname");

				String cityId = data.getStringExtra("key_cityid");
				
				String proviceName = data.getStringExtra("key_provicesname");

				String proviceId = data.getStringExtra("key_provicesid");
				
				// Extras are copied under new key names onto this screen's own launch intent,
				// which is returned as result 109; any missing extra becomes a null value.
				Intent intent = getIntent();
				intent.putExtra("key_city_id", cityId);
				intent.putExtra("key_city_name", cityName);
				intent.putExtra("key_provices_name", proviceName);

				intent.putExtra("key_provices_id", proviceId);

				setResult(109, intent);
				finish();

			}
		}

	}

}
