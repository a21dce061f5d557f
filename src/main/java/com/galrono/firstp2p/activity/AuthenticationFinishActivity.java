/*
 * Shows the completed identity verification: when initEvents runs, the real name and ID number
 * held by MobileApplication are written into two text views, and the back icon closes the screen.
 */
package com.galrono.firstp2p.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.briletro.cqlp2p.R;

/**
 * 
 * 实名认证完成页面
 * 
 * 
 */
public class AuthenticationFinishActivity extends BaseActivity {

	private ImageView backImage;
	private TextView finishNameText;
	private TextView finishIdText;

	@Override
	protected void initViews() {
		setContentView(R.layout.authentication_finish_activity);
	}

	@Override
	protected void initData() {

		String title = getString(R.string.authentication);
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(title);
		backImage = (ImageView) findViewById(R.id.backImg);
		finishNameText = (TextView) findViewById(R.id.authentication_finish_name);
		finishIdText = (TextView) findViewById(R.id.authentication_finish_id);
		backImage.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {
		showUserInfo();
	}

	public void showUserInfo() {
		// The values come from application-wide state, so they show whatever was stored there
		// before this screen opened; this screen makes no request of its own.
		String trueName = ((MobileApplication) getApplication()).getTrueName();
		String idNo = ((MobileApplication) getApplication()).getIdNo();
		finishNameText.setText(trueName);
		finishIdText.setText(idNo);
	}

	@Override
	protected void handleClick(View v) {
		// Only the back icon is registered as a click source, so it is the only id handled.
		switch (v.getId()) {
		case R.id.backImg:
			finish();
			break;
		default:
			break;
		}
	}

}
