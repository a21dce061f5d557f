/*
 * Shows a list backed by TesterListAdapter: initViews sets the layout, initData finds the ListView
 * and builds the adapter, and initEvents attaches the adapter to the list.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.adapter.TesterListAdapter;
import com.briletro.cqlp2p.R;

public class TesterActivity extends BaseActivity {

	ListView listView;

	@Override
	@SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.tester_activity);
	}

	TesterListAdapter listAdapter;

	@Override
	protected void initData() {
		listView = (ListView) findViewById(R.id.tester_lv);
		listAdapter = new TesterListAdapter(this);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void handleClick(View v) {
	}

	@Override
	protected void initEvents() {
		// Needs both listView and listAdapter from initData, so initData has to run first.
		listAdapter.attach(listView);
	}
}
