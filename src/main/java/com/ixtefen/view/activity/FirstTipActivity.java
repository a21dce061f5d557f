/*
 * Shows a tip layout whose button opens PolicyNoticeActivity and closes this screen, while the
 * hardware back key is swallowed so the button is the way forward.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.briletro.cqlp2p.R;

public class FirstTipActivity extends BaseActivity {

	private boolean isFirstStart = true;
	private SharedPreferences sp;
	Context mCtx;

	private Button btn_action;

	@Override
	@SuppressWarnings("deprecation")
	public void initViews() {
		// Kept as a field so the anonymous click listener can build its Intent from this activity.
		mCtx = this;
		btn_action = (Button) findViewById(R.id.btn_action);
		btn_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, PolicyNoticeActivity.class);
				startActivity(intent);
				// Finishing here removes the tip from the back stack, so backing out of the policy
				// screen does not return to it.
				finish();
			}
		});
	}
	
	/**
	 * 打开主页面并关闭当前页面
	 */
	private void finishThis() {
		Intent intent = new Intent(mCtx, MainActivity.class);
		intent.putExtra("fromapp", "1");
		startActivity(intent);
		finish();
	}

	@Override
	public int setLayoutById() {
		return R.layout.activity_tip;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initData() {

	}
}
