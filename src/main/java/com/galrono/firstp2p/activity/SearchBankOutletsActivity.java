/*
 * Lists the branches of a bank in a province and city taken from the launch intent, lets the user
 * filter them, and passes a branch name and address from a later result back to the caller.
 * initAll reads the extras and sends them once to common/branchBanks with BranchBanksCallback.
 * filterBranches and showAllBranches read the full list in branches and the adapter, so both must
 * be set before either runs. Search edits go to OutletsSearchTextWatcher, and taps go to
 * OutletsItemClickListener with the row's position.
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
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.vo.BranchBanksVo;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchBankOutletsActivity extends BaseActivity {
	OutletsAdapter adapter;
	/**
	 * Set by initAll before the request; while it is true, later initAll calls send nothing.
	 */
	boolean requesting = false;
	/**
	 * Full, unfiltered list; filterBranches builds a new list from it.
	 */
	public ArrayList<BranchBanksVo> branches;
	ListView cityList;
	boolean ready = false;
	private ImageView backImage;
	private TextView titleView6;

	/**
	 * Index, in the shown list, of the row whose logoImage is visible; -1 means none. It is
	 * static, so every instance shares it.
	 */
	public static int selectedPosition = -1;

	private WindowManager windowManager;
	/**
	 * Added to the window in initEvents and removed in onDestroy. Nothing in this class makes it
	 * visible or hands it to a side bar.
	 */
	private TextView floatingLetter;

	TextView searchHint;
	ImageView searchLogo;

	EditText searchEdit;
	/**
	 * Filled from launch intent extras in initAll; provinces, city and bankName become request
	 * parameters.
	 */
	public String provinces;
	public String city;
	public String bankName;
	public String addNewAddressFlag;
	public String bankOutlets;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.searchbankoutlets_activity);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	protected void initData() {
		cityList = (ListView) findViewById(R.id.search_lv_city);
		searchEdit = (EditText) findViewById(R.id.srarch_edit_find);

		backImage = (ImageView) findViewById(R.id.backImg);
		titleView6 = (TextView) findViewById(R.id.titleText);
		titleView6.setText(getString(R.string.search_bankoutlets));

		searchHint = (TextView) findViewById(R.id.search_tv_searchhint);
		searchLogo = (ImageView) findViewById(R.id.search_img_searchlogo);

		backImage.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);

		searchEdit.addTextChangedListener(new OutletsSearchTextWatcher(this));
	}

	// Matching branches, followed by the manual-entry item; a no-result item goes first when nothing matched
	final void filterBranches(String text) {
		String key = text;
		ArrayList<BranchBanksVo> branches = new ArrayList<BranchBanksVo>();
		for (int index = 0; index < this.branches.size(); index++) {
			BranchBanksVo branch = this.branches.get(index);
			// Rows whose name already ends with the manual-entry label are skipped, so the one
			// appended below is the only copy.
			if (branch.getName().indexOf(key) != -1 && !branch.getName().toString().endsWith("找不到网点，手工填写")) {
				branches.add(branch);
			}
		}
		BranchBanksVo manual = new BranchBanksVo();
		manual.setName("找不到网点，手工填写");
		manual.setSel(true);
		// The manual-entry row always goes last. Two matches give [m1, m2, manual]; no match gives
		// [manual], size 1, which triggers the no-result row below.
		branches.add(branches.size(), manual);
		if (branches.size() == 1) {
			manual = new BranchBanksVo();
			manual.setName("搜索无结果");
			manual.setSel(true);
			// Inserted at the front, giving [no-result, manual].
			branches.add(0, manual);

		}
		// Always reset, since positions in the new list differ from the old one.
		selectedPosition = -1;
		adapter.setItems(branches);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Puts the full list back unchanged. No manual-entry row is added here and selectedPosition is
	 * not reset.
	 */
	final void showAllBranches() {
		adapter.setItems(branches);
		adapter.notifyDataSetChanged();
	}

	class OutletsAdapter extends BaseAdapter implements SectionIndexer {
		ArrayList<BranchBanksVo> items;

		public void setItems(ArrayList<BranchBanksVo> items) {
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
			final BranchBanksVo branch = items.get(position);
			SearchBankOutletsActivity.OutletsViewHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.search_list_location_outlets_item, null);
				holder = new OutletsViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.outlets_tv_name);
				holder.bottomLine = (TextView) convertView.findViewById(R.id.outlets_tv_bottomline);
				holder.logoImage = (ImageView) convertView.findViewById(R.id.searchdialog_img_logo);
				holder.nameContainer = (LinearLayout) convertView.findViewById(R.id.outlets_lin_name);
				convertView.setTag(holder);
			} else {
				holder = (SearchBankOutletsActivity.OutletsViewHolder) convertView.getTag();
			}
			holder.nameText.setText(branch.getName());
			// The last row is drawn blue; after filterBranches that is always the manual-entry
			// row. Every other row is set back to black, since a recycled view may still be blue.
			if (position == items.size() - 1) {
				holder.nameText.setTextColor(getResources().getColor(R.color.search_item_blue)); // 设置字体颜色
			} else {
				holder.nameText.setTextColor(getResources().getColor(R.color.black));
			}

			holder.logoImage.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);

			// Every row, including the manual-entry and no-result rows, gets a new listener with
			// its current position.
			holder.nameContainer.setOnClickListener(new OutletsItemClickListener(this, branch, position));
			return convertView;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		/**
		 * Every section maps to row 0, and getSections lists none.
		 */
		@Override
		public int getPositionForSection(int sectionIndex) {
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

	}

	class OutletsViewHolder {
		TextView nameText;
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
		floatingLetter = (TextView) getLayoutInflater().inflate(R.layout.contact_list_position, null);
		floatingLetter.setVisibility(View.INVISIBLE);
		// The overlay neither takes focus nor receives touches.
		WindowManager.LayoutParams floatingLetterLayParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(floatingLetter, floatingLetterLayParams);

	}

	/**
	 * Reads five extras from the launch intent, the bank name under the key namkname. Missing ones
	 * stay null and go into the request map as null values.
	 */
	public void initAll() {
		ActivityUtils.setupBackButton(getSelf(), backImage);
		provinces = getIntent().getStringExtra("provinces");
		city = getIntent().getStringExtra("city");
		bankName = getIntent().getStringExtra("namkname");
		addNewAddressFlag = getIntent().getStringExtra("addNewAddressFlag");
		bankOutlets = getIntent().getStringExtra("bankOutlets");
		// The flag is set before sending, so repeat calls send nothing until setRequesting(false).
		if (!isRequesting()) {
			setRequesting(true);
			RequestVo requestVo = new RequestVo();
			requestVo.setRequestUrl("common/branchBanks");
			requestVo.requestDataMap = new HashMap<String, String>();
			requestVo.requestDataMap.put("branch", bankName);
			requestVo.requestDataMap.put("province", provinces);
			requestVo.requestDataMap.put("c", city);
			requestVo.type = "get";
			requestVo.context = getContext();
			requestVo.obj = BranchBanksVo.class;

			RequestManager.sendRequest(requestVo, new BranchBanksCallback(this, getContext()), getHandler());
		}
	}

	public boolean isRequesting() {
		return requesting;
	}

	public void setRequesting(boolean requesting) {
		this.requesting = requesting;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		windowManager.removeView(floatingLetter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request 110 with result 111 and non-null data is handled. The branch name and
		// address are copied onto this screen's launch intent, which is returned as result 1005.
		if (resultCode == 111 && requestCode == 110) {
			if (data != null) {

				String branckbankname = data.getStringExtra("key_bankoutlets");

				String address = data.getStringExtra("address");

				Intent intent = getIntent();
				intent.putExtra("key_branchbankname", branckbankname);
				intent.putExtra("address", address);
				setResult(1005, intent);
				finish();
			}
		}
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}
}
