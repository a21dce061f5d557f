/*
 * Confirms an appointment (subscription) to a fund. The fund id and name come from the launching
 * intent, and the real name comes from preferences. The fund details come from a FundListItem read
 * from storage, and the screen closes if that item cannot be loaded. On submit, the phone and
 * amount are checked for emptiness, then initAll converts the amount and posts the form to
 * fund/DoSubscribe, with SubscribeCallback handling the reply. fundId and fundItem are set during
 * setup and read later by the display and request code.
 */
package com.galrono.firstp2p.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.FundAppointmentConfirmVo;
import com.galrono.firstp2p.vo.FundListItem;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

public class FundAppointmentConfirmActivity extends BaseActivity {

	private TextView titleText;

	private ImageView backImage;

	private TextView realNameText;
	private EditText phoneEdit;
	EditText commentEdit;
	private EditText moneyEdit;

	private TextView fundNameText;
	private TextView yearRateText;
	private TextView periodText;
	private TextView minMoneyText;

	private Button submitButton;
	private int fundId;
	String fundName;

	@Override
	protected void initViews() {
		setContentView(R.layout.invest_confirm_activity_fund);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing "FundId" extra leaves fundId at 0, and 0 is then sent as fund_id.
			fundId = intent.getIntExtra("FundId", 0);
			fundName = intent.getStringExtra("FundName");
		}
	}

	@Override
	protected void initData() {
		String title = getString(R.string.appointment_confirm);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(title);

		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setVisibility(View.VISIBLE);
		realNameText = (TextView) findViewById(R.id.fundappointment_realname);
		phoneEdit = (EditText) findViewById(R.id.fundappointment_phone);
		commentEdit = (EditText) findViewById(R.id.fundappointment_comment);
		moneyEdit = (EditText) findViewById(R.id.fundappointment_money);
		submitButton = (Button) findViewById(R.id.fundappointment_button);
		fundNameText = (TextView) findViewById(R.id.fund_name);
		yearRateText = (TextView) findViewById(R.id.year_rate);
		periodText = (TextView) findViewById(R.id.period);
		minMoneyText = (TextView) findViewById(R.id.fund_confirm_minmoney);

		commentEdit.setOnFocusChangeListener(new FundNameFocusListener(this));
	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	@Override
	protected void initEvents() {
		String realName = CodecUtils.getPrefString(getContext(),
				"config", "key_usertruename");
		realNameText.setText(realName);

		// A failed read is only printed and leaves fundItem null, so the check below closes the
		// screen.
		try {
			fundItem = (FundListItem) CodecUtils.readObject(
					getContext(), "Fund",
					"fundItem");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning here stops the lines below from using a null fundItem, and the money watcher
		// is never attached.
		if (fundItem == null) {
			finish();
			return;
		}
		fundNameText.setText(fundItem.getName());
		// Shows a range when both bounds are set, one bound when only one is set, and blank
		// otherwise; for example, min "6" and max "8" give "6% - 8%".
		if (!StringUtils.isEmpty(fundItem.getIncome_min())
				&& !StringUtils.isEmpty(fundItem.getIncome_max())) {
			yearRateText.setText(fundItem.getIncome_min() + "% - "
					+ fundItem.getIncome_max() + "%");
		} else if (!StringUtils.isEmpty(fundItem.getIncome_min()))
			yearRateText.setText(fundItem.getIncome_min() + "%");
		else if (!StringUtils.isEmpty(fundItem.getIncome_max())) {
			yearRateText.setText(fundItem.getIncome_max() + "%");
		} else {
			yearRateText.setText("");
		}
		periodText.setText(fundItem.getRepay_time());
		minMoneyText.setText(fundItem.getLoan_money_min());
		moneyEdit.addTextChangedListener(new MoneyTextWatcher(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.backImg:
			finish();
			break;
		case R.id.fundappointment_button:
			// The checks run in order, phone then amount, and only test for empty text; the first
			// failure shows a toast and stops.
			String phone = phoneEdit.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				this.showToast("请输入手机号码");
				return;
			}
			String money = moneyEdit.getText().toString();
			if (StringUtils.isEmpty(money)) {
				this.showToast("请输入预约金额");
				return;
			}
			initAll();
		default:
			break;
		}
	}

	/**
	 * Stays null until initEvents loads it from storage.
	 */
	public FundListItem fundItem = null;

	private void initAll() {
		// Hides the soft keyboard before the request is sent.
		ActivityUtils.hideSoftKeyboard(
				FundAppointmentConfirmActivity.this, backImage);
		String token = ((MobileApplication) this.getApplication()).getToken();
		String realName = realNameText.getText().toString();
		String phone = phoneEdit.getText().toString();
		String comment = commentEdit.getText().toString();
		// The entered amount is in units of ten thousand: "1.5" becomes 15000.0 and the string
		// "15000.0". Large results turn into exponent strings, such as "1.0E7".
		String money = "" + Double.parseDouble(moneyEdit.getText().toString())
				* 10000d;

		// BigDecimal parses both plain and exponent strings, so either form from above is
		// accepted.
		BigDecimal bd = new BigDecimal(money);
		DecimalFormat df = new DecimalFormat("0");

		// Pattern "0" gives whole digits with no grouping or exponent: "15000.0" becomes "15000",
		// and "1.0E7" becomes "10000000".
		money = df.format(bd);

		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("fund/DoSubscribe");
		requestVo.requestDataMap = new HashMap<String, String>();

		// Sent as text; this is 0 when the intent had no id.
		requestVo.requestDataMap.put("fund_id", "" + fundId);
		requestVo.requestDataMap.put("token", token);
		requestVo.requestDataMap.put("realname", realName);

		requestVo.requestDataMap.put("phone", phone);
		requestVo.requestDataMap.put("comment", comment);
		requestVo.requestDataMap.put("money", money);

		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = FundAppointmentConfirmVo.class;
		RequestManager.sendRequest(requestVo, new SubscribeCallback(
				this, this), getHandler());
	}

	int retryCount = 0;


}
