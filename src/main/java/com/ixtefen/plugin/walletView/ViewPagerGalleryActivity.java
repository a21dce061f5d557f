/*
 * Activity whose onCreate runs the superclass setup first, as Android requires, and then calls
 * initViews.
 */
package com.ixtefen.plugin.walletView;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

public class ViewPagerGalleryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private ViewPager mViewPager;

	private void initViews() {
	}
}
