/*
 * Collects a person's name and ID number for identity verification and posts them with the session
 * token to user/authInfo, handing the response to AuthInfoCallback along with the activity's
 * handler. initViews also reads the launch extras that describe what the screen was opened for.
 * Tapping the authentication layout validates both fields before initAll sends the request. The ID
 * field suppresses the system keyboard, and showSoftKeyboard can bring up an in-layout keyboard
 * grid in its place.
 */
package com.galrono.firstp2p.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.adapter.KeyboardAdapter;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.AuthInfoVo;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.util.HashMap;

/**
 * 
 * 实名认证界面
 * 
 * 
 */
public class AuthenticationActivity extends BaseActivity {

	private ImageView backImage;

	@Override
	protected void initViews() {
		setContentView(R.layout.authentication_activity);
		// Two launch shapes are accepted: a serialized map under key_activityparam, whose
		// transmissionData entry is taken, or the plain string extras Investment_Marks and
		// Recharge_or_Withdrawals. With no extras both fields stay null.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.getSerializable("key_activityparam") != null) {
				extraParams = (HashMap<String, String>) b
						.getSerializable("key_activityparam");
				if (extraParams != null) {
					transmissionData = extraParams.get("transmissionData");

				}
			} else {
				transmissionData = b.getString("Investment_Marks");
				rechargeOrWithdrawFlag = b.getString("Recharge_or_Withdrawals");
			}
		}
	}

	/**
	 * Filled only when the launch carried the key_activityparam map.
	 */
	public HashMap<String, String> extraParams;
	// 充值取现标识
	public String rechargeOrWithdrawFlag;
	public String transmissionData;

	private LinearLayout authLayout;
	private TextView finishNameText;
	private TextView finishIdText;

	EditText personNameEdit;
	EditText personIdEdit;

	/**
	 * Set from the trimmed field text just before initAll runs, and initAll sends these values.
	 */
	public String personName;
	public String personIdNo;

	private LinearLayout softKeyboardLayout;
	String[] keyboardValues;
	private GridView keyboardGrid;

	@Override
	protected void initData() {
		String title = getString(R.string.authentication);
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(title);
		backImage = (ImageView) findViewById(R.id.backImg);
		authLayout = (LinearLayout) findViewById(R.id.authentication_layout);
		finishNameText = (TextView) findViewById(R.id.authentication_finish_name);
		finishIdText = (TextView) findViewById(R.id.authentication_finish_id);
		personNameEdit = (EditText) findViewById(R.id.authentication_person_name);
		personIdEdit = (EditText) findViewById(R.id.authentication_person_id);
		softKeyboardLayout = (LinearLayout) findViewById(R.id.layout_softkeyboard);
		backImage.setVisibility(View.VISIBLE);

		personNameEdit.setOnFocusChangeListener(new PersonNameFocusListener(
				this));
		personIdEdit.setOnFocusChangeListener(new PersonIdFocusListener(this));
	}

	InputMethodManager inputMethodManager;

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
		authLayout.setOnClickListener(this);
		personNameEdit.setOnClickListener(this);
		personIdEdit.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen puts focus on the name field again.
		personNameEdit.setFocusable(true);
		personNameEdit.setFocusableInTouchMode(true);
		personNameEdit.requestFocus();
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.backImg:
			finish();
			break;
		case R.id.authentication_layout:
			// Because of the trim, a field holding only spaces counts as empty and shows the toast
			// instead of sending a request.
			personName = personNameEdit.getText().toString().trim();
			personIdNo = personIdEdit.getText().toString().trim();
			if (StringUtils.isEmpty(personName)
					|| StringUtils.isEmpty(personIdNo)) {
				this.showToast("姓名和身份证号不能为空");
			} else {
				initAll();
			}
			break;
		case R.id.authentication_person_name: {
			personNameEdit.setFocusable(true);
			personNameEdit.setFocusableInTouchMode(true);
			personNameEdit.requestFocus();
			// Tapping the name field forces focus onto it and asks the input method to show the
			// keyboard for it.
			InputMethodManager im = (InputMethodManager) personNameEdit
					.getContext().getSystemService(INPUT_METHOD_SERVICE);
			im.showSoftInput(personNameEdit, 0);
			break;
		}
		case R.id.authentication_person_id:
			inputMethodManager = (InputMethodManager) this
					.getSystemService(this.INPUT_METHOD_SERVICE);
			// For the ID field the input method is toggled with HIDE_NOT_ALWAYS, and the system
			// keyboard is then disabled on that field through CodecUtils.
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);

			CodecUtils.disableSystemKeyboard(personIdEdit);
			break;
		default:
			break;
		}
	}

	public void initAll() {
		// The keyboard is hidden before the request is built.
		ActivityUtils.hideSoftKeyboard(AuthenticationActivity.this.getSelf(), backImage);
		String token = ((MobileApplication) this.getApplication()).getToken();
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("user/authInfo");
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("token", token);
		requestVo.requestDataMap.put("name", personName);
		requestVo.requestDataMap.put("idno", personIdNo);
		requestVo.type = "post";
		requestVo.context = this;
		// The request is a post whose response is parsed as AuthInfoVo.
		requestVo.obj = AuthInfoVo.class;
		RequestManager.sendRequest(requestVo, new AuthInfoCallback(this,
				AuthenticationActivity.this), getHandler());
	}

	public void showSoftKeyboard() {
		softKeyboardLayout.setVisibility(View.VISIBLE);
		keyboardValues = new String[] { "", "" };
		keyboardGrid = (GridView) findViewById(R.id.gridview_softkeyboard);

		KeyboardAdapter adapter = new KeyboardAdapter(this);
		// The grid takes its keys from KeyboardAdapter and uses a transparent selector, so a
		// pressed key shows no highlight. Key taps go to KeyboardItemClickListener, which is built
		// with this activity.
		keyboardGrid.setAdapter(adapter);
		keyboardGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		keyboardGrid.setOnItemClickListener(new KeyboardItemClickListener(this));
	}

}
