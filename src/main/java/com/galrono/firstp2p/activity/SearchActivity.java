/*
 * Search-filter screen with five rows: expected profit, period, total amount, type and region.
 * Tapping one of the first four sets selectedTab and opens a PickerDialogFragment with that tab
 * and its current index; setSelectedItem applies a chosen index to the row selectedTab names. The
 * region row starts SearchAreaActivity with request code 6, and onActivityResult passes its answer
 * to setArea. submitSearch turns the stored indices into min/max pairs from "_"-separated resource
 * entries, adds the type id and region code, and opens SearchResultActivity.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.CateVo;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;

/**
 * 筛选页面
 * 
 */
public class SearchActivity extends BaseActivity {

	/* 标题栏返回按钮 */
	private ImageView backImage;

	/**
	 * Reused across searches and emptied after each submit, so summaries never pile up.
	 */
	private StringBuilder keywordBuffer = new StringBuilder();

	private TextView titleText;

	/* 预期收益条 */
	private LinearLayout profitLayout;

	/* 项目期限 */
	private LinearLayout periodLayout;

	/* 项目总额 */
	private LinearLayout productsLayout;

	/* 项目类型 */
	private LinearLayout typeLayout;

	/* 项目地区 */
	private LinearLayout areaLayout;

	/* 预期收益文本 */
	private TextView profitText;

	/* 项目期限文本 */
	private TextView periodText;

	/* 项目总额文本 */
	private TextView productsText;

	/* 项目类型文本 */
	private TextView typeText;

	/* 项目地区文本 */
	private TextView areaText;

	private Button searchButton;

	com.galrono.firstp2p.fragment.PickerDialogFragment pickerDialog;

	/**
	 * Row last tapped: 0 profit, 1 period, 2 total, 3 type, 4 region.
	 */
	private int selectedTab;

	/**
	 * Each index selects the same position in a display array and in its matching *_data array, so
	 * those arrays must stay the same length and order.
	 */
	private int profitIndex = 0;

	private int periodIndex = 0;

	private int productsIndex = 0;

	private int typeIndex = 0;

	/**
	 * "0" with the name 不限 means no region; setArea falls back to this pair.
	 */
	private String regionCode = "0";

	private String regionName = "不限";

	ArrayList<CateVo> cateList;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate; initViews here is empty, and initData's lookups
		// need this layout.
		setContentView(R.layout.newsearch);

		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 结果码为成功时
		if (resultCode == RESULT_OK && intent != null) {
			// Only request code 6 from the region row is handled. Its extras carry the region name
			// and code; a non-OK result or null data keeps the current region.
			switch (requestCode) {
				case 6:
					// 地区
					String name = intent.getStringExtra("key_searchareaname");
					// 地区CODE
					String code = intent.getStringExtra("key_searchareaid");
					setArea(name, code);
					break;
			}
		}
	}

	// 当前选项卡已选中的下标
	public int initAll() {
		// Returns the stored index for selectedTab; tab 4 or any other value gives 0.
		int selIndex = 0;
		switch (selectedTab) {
			case 0:
				selIndex = profitIndex;
				break;
			case 1:
				selIndex = periodIndex;
				break;
			case 2:
				selIndex = productsIndex;
				break;
			case 3:
				selIndex = typeIndex;
				break;
		}
		return selIndex;
	}

	private void submitSearch() {
		Intent intent = new Intent(getContext(), SearchResultActivity.class);
		// Builds a summary of the five shown texts joined by full-width commas, sent as "message".
		keywordBuffer.append(profitText.getText() + "，");
		keywordBuffer.append(periodText.getText() + "，");
		keywordBuffer.append(productsText.getText() + "，");
		keywordBuffer.append(typeText.getText() + "，");
		keywordBuffer.append(areaText.getText());

		Bundle bundle = new Bundle();
		// Each data entry is split on "_": index 0 is the minimum and index 1 the maximum. An
		// entry "a_b" yields total_min "a" and total_max "b"; an entry with no "_" would make [1]
		// throw.
		String productsString = getResources().getStringArray(R.array.search_products_data)[productsIndex];

		String[] productsNum = productsString.split("_");

		String profitString = getResources()
				.getStringArray(R.array.search_profit_data)[profitIndex];

		String[] profitNum = profitString.split("_");

		String periodString = getResources().getStringArray(
				R.array.search_period_data)[periodIndex];

		String[] periodNum = periodString.split("_");

		// The type id comes from the category list at typeIndex, the same list setSelectedItem
		// reads names from.
		int typeInt = ((CateVo) getCateList().get(typeIndex)).getType_id();

		bundle.putString("total_min", productsNum[0]);
		bundle.putString("total_max", productsNum[1]);

		bundle.putString("rate_min", profitNum[0]);
		bundle.putString("rate_max", profitNum[1]);

		bundle.putString("timelimit_min", periodNum[0]);
		bundle.putString("timelimit_max", periodNum[1]);

		bundle.putString("type", typeInt + "");

		bundle.putString("region", regionCode);

		bundle.putString("message", keywordBuffer.toString());

		intent.putExtras(bundle);

		// Emptied only after the summary has been copied into the bundle.
		keywordBuffer.delete(0, keywordBuffer.length());

		startActivity(intent);

	}

	public void setSelectedItem(int selectedItem) {

		switch (selectedTab) {
			case 0:
				// Reads the display arrays, while submitSearch reads the *_data arrays at the same
				// index.
				String profitString = getResources().getStringArray(R.array.search_profit)[selectedItem];
				profitText.setText(profitString);
				profitIndex = selectedItem;
				break;
			case 1:
				String periodString = getResources().getStringArray(R.array.search_period)[selectedItem];
				periodText.setText(periodString);
				periodIndex = selectedItem;
				break;
			case 2:
				String productsString = getResources().getStringArray(R.array.search_products)[selectedItem];
				productsText.setText(productsString);
				productsIndex = selectedItem;
				break;
			case 3:
				String typeString = ((CateVo) getCateList().get(selectedItem)).getName();
				// A category named 全部 is shown as 不限.
				if (typeString.equals("全部")) {
					typeString = "不限";
				}
				typeText.setText(typeString);
				typeIndex = selectedItem;
				break;

		}

	}

	public void setArea(String changeInfo, String code) {

		// If either the name or the code is empty, both reset to "0"/不限, so a name without a code
		// counts as no region.
		if (StringUtils.isEmpty(changeInfo) || StringUtils.isEmpty(code)) {
			regionCode = "0";
			regionName = "不限";

		} else {
			regionName = changeInfo;

			regionCode = code;
		}

		areaText.setText(regionName);

	}

	public ArrayList<CateVo> getCateList() {

		// Lazy load in three steps: the cached field, then the "deals"/"typelist" preference
		// object, then a list built from search_type names and search_type_data ids and saved
		// back. The loop runs over the id array, so the names array must be at least as long.
		if (cateList == null) {

			cateList = (ArrayList<CateVo>) AppPreferences.getInstance(getContext()).getObject("deals", "typelist");

			if (cateList == null) {
				cateList = new ArrayList<CateVo>();

				String[] typeNames = getResources().getStringArray(R.array.search_type);

				int[] typeData = getResources().getIntArray(R.array.search_type_data);

				for (int i = 0, len = typeData.length; i < len; i++) {
					CateVo cate = new CateVo();
					cate.setName(typeNames[i]);
					cate.setType_id(typeData[i]);
					cateList.add(cate);
				}

				AppPreferences.getInstance(getContext()).putObject("deals", "typelist", cateList);

			}

		}

		return cateList;
	}

	public String[] getTypeNames() {
		String[] pickerArray = null;

		ArrayList<CateVo> cateList = getCateList();
		// A non-empty list gives its names in order; an empty list gives an empty array.
		if (cateList == null || cateList.size() != 0) {
			int possLength = cateList.size();
			pickerArray = new String[possLength];
			for (int i = 0; i < possLength; i++) {
				CateVo cate = (CateVo) cateList.get(i);
				String smallDealName = cate.getName();
				pickerArray[i] = smallDealName;
			}
		} else {

			pickerArray = new String[0];
		}

		return pickerArray;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {

		// All view lookups happen here because initViews is empty.
		searchButton = (Button) this.findViewById(R.id.newsearch_button);

		profitLayout = (LinearLayout) this.findViewById(R.id.newsearch_expect_profit);
		periodLayout = (LinearLayout) this.findViewById(R.id.newsearch_periodo);
		productsLayout = (LinearLayout) this.findViewById(R.id.newsearch_products_total_num);
		typeLayout = (LinearLayout) this.findViewById(R.id.newsearch_type);
		areaLayout = (LinearLayout) this.findViewById(R.id.newsearch_area);

		profitText = (TextView) this.findViewById(R.id.newsearch_expect_profit_text);
		periodText = (TextView) this.findViewById(R.id.newsearch_periodo_text);
		productsText = (TextView) this.findViewById(R.id.newsearch_products_total_num_text);
		typeText = (TextView) this.findViewById(R.id.newsearch_type_text);
		areaText = (TextView) this.findViewById(R.id.newsearch_area_text);

		backImage = (ImageView) this.findViewById(R.id.backImg);
		titleText = (TextView) this.findViewById(R.id.titleText);

	}

	@Override
	protected void initListeners() {
		searchButton.setOnClickListener(this);
		profitLayout.setOnClickListener(this);
		periodLayout.setOnClickListener(this);
		productsLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		titleText.setOnClickListener(this);
		backImage.setOnClickListener(this);

	}

	@Override
	protected void handleClick(View v) {
		// Only the region row sets this to false, sending it to SearchAreaActivity instead of the
		// picker.
		boolean isForward = true;
		switch (v.getId()) {
			case R.id.newsearch_expect_profit:
				selectedTab = 0;
				break;
			case R.id.newsearch_periodo:
				selectedTab = 1;
				break;
			case R.id.newsearch_products_total_num:
				selectedTab = 2;
				break;
			case R.id.newsearch_type:
				selectedTab = 3;
				break;
			case R.id.newsearch_area:
				selectedTab = 4;
				isForward = false;
				break;

			case R.id.newsearch_button:
				submitSearch();
				// Returns so that no picker opens after a submit.
				return;
			case R.id.backImg:
				finish();
				break;
		}

		// Back is excluded after finish(). A title tap falls through the switch unchanged and
		// opens the picker for the last selectedTab, tab 0 at first.
		if (v.getId() != R.id.backImg) {

			if (!isForward) {
				Intent intent = new Intent(getContext(), SearchAreaActivity.class);
				// Passes the current region code so the area screen can mark it.
				intent.putExtra("selindex", regionCode);
				startActivityForResult(intent, 6);

			} else {
				pickerDialog = new com.galrono.firstp2p.fragment.PickerDialogFragment();
				Bundle dialogBundle = new Bundle();
				dialogBundle.putInt("position", selectedTab);
				// The picker gets the tab as "position" and that tab's current index as
				// "selindex".
				dialogBundle.putInt("selindex", initAll());
				pickerDialog.setArguments(dialogBundle);
				pickerDialog.showDialog(((BaseActivity) getContext()).getSupportFragmentManager(), "search", getSelf());
			}

		}

	}

	@Override
	protected void initEvents() {
		// The back arrow is made visible and the title set to 搜索.
		backImage.setVisibility(View.VISIBLE);
		titleText.setText("搜索");
	}

}
