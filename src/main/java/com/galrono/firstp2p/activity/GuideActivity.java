/*
 * Shows a four-page swipeable introduction that leads into TabMainActivity from its last page.
 * initData inflates the pages and hides the entry button, initEvents puts the pages in a list and
 * sets GuideAdapter on the pager, and PageChangeListener shows the button only while the last page
 * is selected. Tapping the button opens the main screen, closes this one and stores guide flag 1
 * in AppPreferences.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.BaseActivity;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	private ViewPager viewPager; // 定义使用viewpage切换界面
	
	List<View> pages;
	
	public Button guideButton;

	private View pageOne;
	private View pageTwo;
	private View pageThree;
	private View pageFour;
	
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		// The layout has to be set before initData runs, because findViewById there can only find
		// the pager and the button inside the content view set here.
		setContentView(R.layout.guide_main);

	}

	@Override
	protected void initData() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		LayoutInflater inflater = getLayoutInflater();
		
		pageOne = inflater.inflate(R.layout.guide_viewone, null);
		pageTwo = inflater.inflate(R.layout.guide_viewtwo, null);
		pageThree = inflater.inflate(R.layout.guide_viewthree, null);
		pageFour = inflater.inflate(R.layout.guide_viewfour, null);
		
		guideButton = (Button)findViewById(R.id.guide_onclick);
		guideButton.setVisibility(View.GONE);
	}

	@Override
	protected void initListeners() {
		guideButton.setOnClickListener(this);
		// 页面切换监听
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.guide_onclick: {
			startActivity(new Intent(GuideActivity.this, TabMainActivity.class));
			// finish only schedules this activity to close, so the preference write below still
			// runs in this call.
			finish();
			AppPreferences app = AppPreferences.getInstance(getContext());
			app.setGuideFlag(1);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void initEvents() {
		pages = new ArrayList<View>();
		
		// pageFour ends up at index 3 of this list, which is the index PageChangeListener checks.
		pages.add(pageOne);
		pages.add(pageTwo);
		pages.add(pageThree);
		pages.add(pageFour);

		GuideAdapter adapter = new GuideAdapter(this);
		viewPager.setAdapter(adapter);

	}

	/**
	 * 指引页面切换监听
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Index 3 is the fourth and last page. Any other index hides the button again,
			// including a swipe back from the last page.
			if (arg0 == 3) {
				guideButton.setVisibility(View.VISIBLE);
			} else {
				guideButton.setVisibility(View.GONE);
			}
		}
	}
}
