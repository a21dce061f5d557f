/*
 * Shows one transaction record passed in as string extras for type, time, description and amount,
 * with a back arrow that finishes the activity and an amount colored by sign.
 */
package com.galrono.firstp2p.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.util.StringUtils;
import com.briletro.cqlp2p.R;

/**
 * 交易记录详情页
 */
public class TransactionRecordsActivity extends BaseActivity {

	TextView typeText;
	TextView timeText;
	TextView infoText;
	TextView moneyText;

	@Override
	protected void initViews() {
		setContentView(R.layout.transaction_records_activity);
	}

	@Override
	protected void initData() {

		setTitleText(getString(R.string.record_details));
		ImageView returnImg = (ImageView) findViewById(R.id.backImg);
		returnImg.setVisibility(View.VISIBLE);
		returnImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		typeText = (TextView) findViewById(R.id.transrecord_tv_type);
		timeText = (TextView) findViewById(R.id.transrecord_tv_time);
		infoText = (TextView) findViewById(R.id.transrecord_tv_info);
		moneyText = (TextView) findViewById(R.id.transrecord_tv_money);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void handleClick(View v) {

	}

	@Override
	protected void initEvents() {
		Intent intent =getIntent();
		// Concatenating with "" turns a missing extra into the text null rather than an empty
		// field.
		typeText.setText(""+intent.getStringExtra("transactiontype"));
		timeText.setText(""+intent.getStringExtra("transactiontime"));
		infoText.setText(""+intent.getStringExtra("transactioninfo"));
		String money= intent.getStringExtra("transactionmoney");
		moneyText.setText(""+money);
		// A minus sign anywhere in the amount gives green, otherwise orange; for example -100.00
		// is green and 50.00 is orange. An amount that StringUtils reports as empty keeps the
		// layout's color.
		if(!StringUtils.isEmpty(money)){
			if(money.indexOf("-")!=-1){
				moneyText.setTextColor(getColor2(R.color.green_text_color));
			}else{
				moneyText.setTextColor(getColor2(R.color.orange_text_color));
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
