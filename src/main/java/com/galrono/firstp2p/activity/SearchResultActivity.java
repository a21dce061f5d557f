/*
 * Runs a filtered deal search and lists the results in a paged, pull-to-refresh list. initEvents
 * copies the filter values from the launching Intent's extras into public fields and requests the
 * first page. onRefresh reloads from offset 0, and onLoadMore asks for the next page starting at
 * items.size(). Every page request goes through loadDeals and is answered by SearchDealsCallback.
 * The items list is the one list the adapter reads, and updateAdapter pushes its changes to the
 * screen. onItemClick opens the detail page for a row.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.adapter.InvestListAdapter;
import com.galrono.firstp2p.constant.InvestConstants;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.ScreenUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.view.XListView;
import com.galrono.firstp2p.vo.CouponVo;
import com.galrono.firstp2p.vo.InvestListItem;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索页面
 */
public class SearchResultActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.XListViewListener {
	ImageView backImg;
	private TextView titleText;
	private TextView resultTypeText;
	private LinearLayout msgTitleLayout;
	private View noRecordView;

	private View noRecordLayout;
	private LinearLayout bgLayout;
	
	XListView listView;
	InvestListAdapter adapter;
	/**
	 * This exact list object is handed to InvestListAdapter in updateAdapter, so it must be
	 * changed in place rather than replaced, or the adapter keeps showing the old list.
	 */
	ArrayList<InvestListItem> items = new ArrayList<InvestListItem>();
	public String keyword;
	public String sortType;
	public String sortOrder;


	/************************** 选择后的搜索组合条件 **************************/
	
	public String totalMin;//投资总额 最小值
	public String totalMax;//投资总额 最大值
	public String rateMin;//年化利率 最小值
	public String rateMax;//年化利率 最大值
	public String timeLimitMin;//投资期限 最小值
	public String timeLimitMax;//投资期限 最大值
	public String region;//投资地区
	public String type;//投资分类

	/**
	 * 是否重新加载列表数据标志
	 */
	public boolean needRefresh = false;

	@SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}



	protected void onResume() {
		super.onResume();
		// The flag is cleared before the reload, so one external request to refresh causes exactly
		// one latestFix call on the next resume.
		if (needRefresh) {
			needRefresh = false;
			loadLatestFix();
		}
	}

	public void loadLatestFix() {
		// The loading indicator is anchored on the list. pid is added to the request only when
		// InvestConstants.pid is non-empty; otherwise the request body map stays empty.
		ActivityUtils.showLoading(getSelf(), listView);
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("user/latestFix");
		requestVo.type = "post";
		requestVo.context = getContext();
		requestVo.obj = CouponVo.class;
		requestVo.requestDataMap = new HashMap<>();
		if (!StringUtils.isEmpty(InvestConstants.pid)) {
			requestVo.requestDataMap.put("pid", InvestConstants.pid);
		}
		RequestManager.sendRequest(requestVo, new LatestFixCallback(this,
				this.getContext()), getHandler());
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.search_result);
	}

	@Override
	protected void initData() {
		backImg = (ImageView) findViewById(R.id.backImg);
		backImg.setVisibility(View.VISIBLE);
		listView = (XListView) findViewById(R.id.xlistview_search);
		titleText = (TextView) findViewById(R.id.titleText);
		String searchTitle = getString(R.string.search_result);
		titleText.setText(searchTitle);
		resultTypeText = (TextView) findViewById(R.id.searth_result_type);
		msgTitleLayout = (LinearLayout) findViewById(R.id.search_result_msgtitle);
		bgLayout = (LinearLayout)findViewById(R.id.search_result_bg);
	}

	@Override
	protected void initListeners() {
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		backImg.setOnClickListener(this);
		registerController(new SearchResultController(this));
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.backImg:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initEvents() {
		// With no extras, every filter field stays null, and each one is sent as the text "null"
		// by loadDeals.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// This local variable is only the label shown in resultTypeText. The filter sent as
			// "type" comes from the separate "type" extra, which is stored in the field through
			// this.type.
			String type = bundle.getString("message");
			totalMin = bundle.getString("total_min");
			totalMax = bundle.getString("total_max");
			rateMin = bundle.getString("rate_min");
			rateMax = bundle.getString("rate_max");
			timeLimitMin = bundle.getString("timelimit_min");
			timeLimitMax = bundle.getString("timelimit_max");
			region = bundle.getString("region");
			this.type = bundle.getString("type");
			resultTypeText.setText(type + "");
		}
		//加载中
		ActivityUtils.showLoading(getSelf(), bgLayout);
		// The first page is offset 0 and count 10, the same values onRefresh uses.
		loadDeals(0, 10);
	}

	public void loadDeals(final int offset, int count) {
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("deals/search");// 搜索url

		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = InvestListItem.class;
		requestVo.requestDataMap = new HashMap<>();
		// Numbers and filters are sent as strings built with + "". A null field therefore becomes
		// the literal "null"; for example, an absent total_min is sent as total_min=null.
		requestVo.requestDataMap.put("offset", offset + "");
		requestVo.requestDataMap.put("count", count + "");
		requestVo.requestDataMap.put("type", type + "");// 投资分类
		requestVo.requestDataMap.put("total_min", totalMin + "");// 投资总额最小
		requestVo.requestDataMap.put("total_max", totalMax + "");// 投资总额最大
		requestVo.requestDataMap.put("rate_min", rateMin + "");// 年化利率最小
		requestVo.requestDataMap.put("rate_max", rateMax + "");// 年化利率最大
		requestVo.requestDataMap.put("timelimit_min", timeLimitMin + "");// 投资期限最小
		requestVo.requestDataMap.put("timelimit_max", timeLimitMax + "");// 投资期限最大
		requestVo.requestDataMap.put("region", region + "");// 投资地区
		// site_id and version are fixed at "1" for every search page.
		requestVo.requestDataMap.put("site_id", "1");
		requestVo.requestDataMap.put("version", "1");

		RequestManager.sendRequest(requestVo, new SearchDealsCallback(this,
				this, offset), getHandler());
	}

	/**
	 * Ends all three kinds of busy state at once: the loading overlay, the pull-to-refresh
	 * animation and the load-more animation.
	 */
	final void stopLoading() {
		ActivityUtils.hideLoading();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private int headerHeight;

	final void initNoRecordView() {
		// Zero means the height has not been computed yet, so it is computed once. Example: a
		// screen height of 1920 and a title bar of 120 give 1800. If the title layout has not been
		// laid out yet, its height reads as 0 and the full screen height is used.
		if (headerHeight == 0) {
			headerHeight = ScreenUtils.getScreenHeight() - msgTitleLayout.getHeight();
		}
		// The no-record view is inflated and added as a list header only once. It starts hidden,
		// so it takes no space until setNoRecordVisible(true) is called.
		if (noRecordView == null) {
			noRecordView = getLayoutInflater().inflate(
					R.layout.no_recode, null);
			TextView noRecodeMessage = (TextView) noRecordView
					.findViewById(R.id.no_recode_msg);
			noRecodeMessage
					.setText(R.string.no_search_recode);

			noRecordLayout = (LinearLayout) noRecordView
					.findViewById(R.id.no_recode_layout);

			listView.addHeaderView(noRecordView);
			noRecordLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * initNoRecordView must have run first, because it creates noRecordView and noRecordLayout,
	 * which are used here.
	 */
	void setNoRecordVisible(boolean visible) {
		if (visible) {
			// Showing the empty state also clears any old results and turns off load-more, so the
			// user cannot page past an empty result.
			items.clear();
			updateAdapter();
			listView.setPullLoadEnable(false);
		}
		noRecordLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		// The header's height is switched between headerHeight and 0, so when hidden it takes no
		// room in the list.
		noRecordView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, visible ? headerHeight
						: 0));

	}

	final void updateAdapter() {
		// The adapter is created lazily on the first update. Later updates only notify it of
		// changes to the same items list.
		if (adapter == null) {
			adapter = new InvestListAdapter(SearchResultActivity.this
					.getContext(), items, getSelf(), false);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		loadDeals(0, 10);
	}

	@Override
	public void onLoadMore() {
		// The offset is the number of rows already loaded. For example, with 20 items the request
		// is offset=20, count=10.
		loadDeals(items.size(), 10);
	}

	// listview 点击跳转
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		if (adapterView == listView) {
			// The row id, not the position, is used as the index into items. The range check
			// ignores any id that is negative or past the end of items, so nothing opens for such
			// rows.
			int listIndex = (int) id;
			if (listIndex >= 0 && items != null && items.size() > listIndex) {
				InvestListItem temp = (InvestListItem) items.get(listIndex);
				Intent intent = new Intent(SearchResultActivity.this,
						InvestDetailWebviewActivity.class);
				String pid = temp.getProductID();
				int stats = temp.getStats();
				intent.putExtra("position", pid);
				intent.putExtra("status", stats);
				// 把标对象传到详情页
				intent.putExtra("investitem", temp);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
