/*
 * Lists the user's top-up records. initEvents hides the soft keyboard and posts the session token
 * to account/queryChargeList, and ChargeListCallback receives the result, which is parsed as
 * ChargeRecordsLogItem. Pull-to-refresh and load-more are both turned off, so that one request is
 * the only fetch made here. showNoRecords swaps the list for an empty-state layout.
 */
package com.galrono.firstp2p.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.adapter.ChargeRecordsAdapter;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.view.XListView;
import com.galrono.firstp2p.vo.ChargeRecordsLogItem;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 充值记录界面
 * 
 * 
 */
public class ChargeRecordsActivity extends BaseActivity implements XListView.XListViewListener {

	private ImageView backImage;

	XListView recordList;

	private LinearLayout noRecordLayout;
	private int headerColor;
	private TextView titleText;

	ChargeRecordsAdapter recordAdapter;

	@Override
	protected void initViews() {
		setContentView(R.layout.money_log_activity);

	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void initData() {
		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setVisibility(View.VISIBLE);
		recordList = (XListView) findViewById(R.id.moneylog_xlistview);
		// The list's header view takes the dark background colour.
		headerColor = getResources().getColor(R.color.dark_backgroud_color);
		recordList.getHeaderView().setBackgroundColor(headerColor);
		noRecordLayout = (LinearLayout) findViewById(R.id.no_recode_layout);

		String title = getString(R.string.charge_records);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(title);
		// With both pull gestures off, onRefresh and onLoadMore below are left empty.
		recordList.setPullLoadEnable(false);
		recordList.setPullRefreshEnable(false);
		recordList.setXListViewListener(this); // 刷新，加载函数

	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {

		ActivityUtils.hideSoftKeyboard(ChargeRecordsActivity.this.getSelf(), backImage);
		requestChargeList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void onRefresh() {


	}

	@Override
	public void onLoadMore() {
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

	/**
	 * Starts as an empty list rather than null.
	 */
	List<ChargeRecordsLogItem> records = new ArrayList<ChargeRecordsLogItem>();

	private void requestChargeList() {
		
		String token = ((MobileApplication) this.getApplication()).getToken();
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("account/queryChargeList");
		// Sent as a post that carries only the token.
		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = ChargeRecordsLogItem.class;
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("token", token);
		RequestManager.sendRequest(requestVo, new ChargeListCallback(
				this, this), getHandler());
	}

	/**
	 * Hides the list entirely rather than leaving it empty on screen, and shows the no-record
	 * layout in its place.
	 */
	public void showNoRecords() {
		recordList.setVisibility(View.GONE);
		noRecordLayout.setVisibility(View.VISIBLE);
	}
}
