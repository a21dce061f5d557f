/*
 * Shows a purchase success screen with the product name passed in under productNameKey, drawn as
 * coloured spans. The close button and the hardware back key both start TabMainActivity and finish
 * this screen, while the back icon in the title bar only finishes it.
 */
package com.galrono.firstp2p.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.common.CodecUtils;
import com.briletro.cqlp2p.R;

//购买成功
public class FundBuySuccessActivity extends BaseActivity {

	/**
	 * Launching code has to use this key for the product name extra that initEvents reads.
	 */
	public static String productNameKey = "key_producename";
	private TextView titleText;
	private TextView tipsText;
	private Button closeButton;
	private ImageView backImage;

	@Override
	protected void initViews() {
		setContentView(R.layout.fund_buy_success_activity);
	}

	@Override
	protected void initData() {
		titleText = (TextView) findViewById(R.id.titleText);
		String title = getString(R.string.appointment_success);
		titleText.setText(title);

		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setVisibility(View.VISIBLE);
		tipsText = (TextView) findViewById(R.id.fund_buy_success_tv_tips1);
		closeButton = (Button) findViewById(R.id.fund_buy_success_btn_close);
	}

	@Override
	protected void initListeners() {
		closeButton.setOnClickListener(this);
		backImage.setOnClickListener(this);	
	}

	@Override
	protected void initEvents() {
		String productName = getIntent().getStringExtra(productNameKey);
		String prefix = "";
		SpannableString sp1 = CodecUtils.toSpannable(prefix + productName);
		// Two spans colour the text: the prefix in the light grey tips colour and the part after
		// it in the black text colour.
		sp1 = CodecUtils.setSpanColor(sp1, 0, prefix.length(),
				this.getColor2(R.color.lightgraytextcolortips));
		sp1 = CodecUtils.setSpanColor(sp1, prefix.length(),
				productName.length(), this.getColor2(R.color.black_text_color));
		tipsText.setText(sp1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.fund_buy_success_btn_close:
			initAll();
			break;
		case R.id.backImg:
			finish();
			break;
		default:
			break;
		}
	}

	private void initAll() {
		Intent intent = new Intent(FundBuySuccessActivity.this, TabMainActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default back handling does not also run;
		// other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			initAll();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
