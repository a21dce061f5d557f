/*
 * Runs the About screen, which shows the title and app version and offers clickable rows to check
 * for updates, open the user agreement, dial customer service, go back, or open a hidden test
 * page. initViews sets the layout, and initData then looks up the views that initListeners and
 * initEvents use, so that order must hold. Every click comes back to handleClick, which chooses an
 * action by view id.
 */
package com.galrono.firstp2p.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.common.ApiConfig;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.util.UpdateChecker;
import com.briletro.cqlp2p.R;

/**
 * 
 * 关于
 * 
 */
public class AboutActivity extends BaseActivity {

	private ImageView backImage;

	private LinearLayout agreementLayout;
	private LinearLayout newVersionLayout;
	private TextView versionText;
	/**
	 * Counts down the logo taps still needed to open TesterActivity: 5, 4, 3, 2, 1, then 0 on the
	 * fifth tap.
	 */
	int tapCount = 5;
	private TextView phoneText;
	private ImageView logoImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private TextView titleText;

	@Override
	protected void initViews() {
		// The layout has to be set here, or the findViewById calls in initData return null.
		setContentView(R.layout.about_activity);

	}

	@Override
	protected void initData() {
		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setVisibility(View.VISIBLE);
		agreementLayout = (LinearLayout) findViewById(R.id.about_agreement);
		newVersionLayout = (LinearLayout) findViewById(R.id.about_getnewversion);
		titleText = (TextView) findViewById(R.id.titleText);
		logoImage = (ImageView) findViewById(R.id.about_img_logo);
		String title = getString(R.string.about);
		titleText.setText(title);
		versionText = (TextView) findViewById(R.id.version_tv);
		phoneText = (TextView) findViewById(R.id.about_phone);

	}

	@Override
	protected void initListeners() {
		// Each view passes its clicks to this activity, which sends them to handleClick by view
		// id.
		agreementLayout.setOnClickListener(this);
		newVersionLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);
		phoneText.setOnClickListener(this);
		logoImage.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {
		String version = CodecUtils.getVersionName(getContext());
		versionText.setText("v" + version);
	}

	@Override
	protected void handleClick(View v) {
		Uri uri;
		Intent intent;
		switch (v.getId()) {
		case R.id.about_getnewversion:
			new UpdateChecker().checkUpdate(AboutActivity.this);
			break;
		case R.id.about_agreement:
			intent = new Intent(AboutActivity.this.getContext(),
					WebViewActivity.class);
			String path = ApiConfig.getBaseUrl();
			// The path is added with no separator, so the base URL must end in a slash for the
			// link to be well formed.
			path += "help/user_agreement";
			intent.putExtra("title", getString(R.string.user_agreement));
			intent.putExtra("url", path);
			startActivity(intent);
			break;
		case R.id.backImg:
			finish();
			break;
		case R.id.about_img_logo:
			// the fifth tap on the logo opens the test page
			if (--tapCount == 0) {
				// Resetting to 5 means another five taps are needed to open the page again after
				// returning.
				tapCount = 5;
				startActivity(new Intent(getContext(), TesterActivity.class));
			}
			break;
		case R.id.about_phone:
			uri = Uri.parse("tel:" + getString(R.string.customer_service_phone));
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
			break;
		default:
			break;
		}
	}


}
