/*
 * Lists bank names fetched from the common/banks endpoint and filters them as the user types,
 * using the location search layout with the side bar hidden. initAll sends the request with
 * BanksCallback. Search edits go to BankNameSearchTextWatcher, NameAdapter draws the rows, and
 * taps go to BankNameItemClickListener with the row's position and data. filterAreas and
 * showAllAreas read the full list in areas and the adapter, so both must be set before either
 * runs.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.view.SideBar;
import com.galrono.firstp2p.vo.AreaVo;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchBankNameActivity extends BaseActivity {
	NameAdapter adapter;
	/**
	 * Only written through setRequesting. initAll does not read it, so each initAll call sends a
	 * new request.
	 */
	boolean requesting = false;
	/**
	 * Full, unfiltered list; filterAreas builds new lists from it.
	 */
	ArrayList<AreaVo> areas;
	ListView cityList;
	boolean ready = false;
	private ImageView backImage;
	private TextView titleView5;
	/**
	 * Index, in the shown list, of the row whose logoImage is visible; -1 means none. It is
	 * static, so every instance shares it.
	 */
	public static int selectedPosition = -1;

	TextView searchHint;
	ImageView searchLogo;

	private SideBar sideBar;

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
	}

	@Override
	protected void initData() {
		cityList = (ListView) findViewById(R.id.search_lv_city);
		sideBar = (SideBar) findViewById(R.id.search_sidebar);
		searchEdit = (EditText) findViewById(R.id.srarch_edit_find);
		backImage = (ImageView) findViewById(R.id.backImg);
		titleView5 = (TextView) findViewById(R.id.titleText);
		titleView5.setText(getString(R.string.search_bankname));


		searchHint = (TextView) findViewById(R.id.search_tv_searchhint);
		searchLogo = (ImageView) findViewById(R.id.search_img_searchlogo);
		resultView = (TextView) findViewById(R.id.search_result);
		backImage.setVisibility(View.VISIBLE);
		// Hidden because NameAdapter builds no section index for it.
		sideBar.setVisibility(View.GONE);
	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);

		searchEdit.addTextChangedListener(new BankNameSearchTextWatcher(this));
	}

	/**
	 * Matches only type 1 entries whose name contains the text. As in the province search,
	 * selectedPosition is reset here, so the highlight index does not point at a different row once
	 * the list is filtered.
	 */
	final void filterAreas(String text) {
		String key = text;
		// This local list shadows the field, so this.areas below is the full list and areas is the
		// filtered one.
		ArrayList<AreaVo> areas = new ArrayList<AreaVo>();
		for (int index = 0; index < this.areas.size(); index++) {
			AreaVo location = this.areas.get(index);
			if (location.getName().indexOf(key) != -1 && location.getType() == 1) {
				areas.add(location);
			}
		}
		if (areas.size() == 0) {
			resultView.setVisibility(View.VISIBLE);
		} else {
			resultView.setVisibility(View.GONE);
		}
		selectedPosition = -1;
		adapter.setItems(areas);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Restores the full list without resetting selectedPosition.
	 */
	final void showAllAreas() {
		adapter.setItems(areas);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Like the province adapter but without section indexing. Type 2 rows are headings and types 1
	 * and 3 are selectable names.
	 */
	class NameAdapter extends BaseAdapter {
		ArrayList<AreaVo> items;

		public void setItems(ArrayList<AreaVo> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final AreaVo location = items.get(position);
			SearchBankNameActivity.NameViewHolder holder = null;
			// Child views are cached in a NameViewHolder tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.search_list_name_item, null);
				holder = new NameViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.searchdialog_tv_name);
				holder.titleText = (TextView) convertView.findViewById(R.id.searchdialog_tv_title);
				holder.bottomLine = (TextView) convertView.findViewById(R.id.searchdialog_tv_bottomline);
				holder.logoImage = (ImageView) convertView.findViewById(R.id.searchdialog_img_logo);
				holder.nameContainer = (LinearLayout) convertView.findViewById(R.id.searchbankname_lin_name);
				convertView.setTag(holder);
			} else {
				holder = (SearchBankNameActivity.NameViewHolder) convertView.getTag();
			}
			if (location.getType() == 2) {
				holder.nameContainer.setVisibility(View.GONE);
				holder.titleText.setVisibility(View.VISIBLE);
				holder.titleText.setText(location.getName().toUpperCase());
			} else if (location.getType() == 1 || location.getType() == 3) {
				holder.nameContainer.setVisibility(View.VISIBLE);
				holder.titleText.setVisibility(View.GONE);
				// A new listener is attached on each bind so a recycled row reports its current
				// position and data.
				holder.logoImage.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
				holder.nameText.setText(location.getName());
				holder.nameContainer.setOnClickListener(new BankNameItemClickListener(this, position, location));
			}
			return convertView;
		}

	}

	class NameViewHolder {
		TextView nameText;
		TextView titleText;
		LinearLayout nameContainer;
		TextView bottomLine;
		ImageView logoImage;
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
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sets up the back button and sends a GET to common/banks on every call, with no parameters
	 * and AreaVo as the target class.
	 */
	public void initAll() {
		ActivityUtils.setupBackButton(getSelf(), backImage);
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("common/banks");
		requestVo.type = "get";
		requestVo.context = getContext();
		requestVo.obj = AreaVo.class;
		requestVo.requestDataMap = new HashMap<String, String>();
		RequestManager.sendRequest(requestVo, new BanksCallback(this, getContext()), getHandler());
	}

	public void setRequesting(boolean requesting) {
		this.requesting = requesting;

	}


	public void setReady(boolean ready) {
		this.ready = ready;
	}


}
