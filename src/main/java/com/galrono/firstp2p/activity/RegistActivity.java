/*
 * Drives the registration screen: the user fills in username, password, email, phone and an
 * optional invite code, and handleClick checks them before submitRegist posts them to the signup
 * check endpoint. The field values are copied into shared string fields, which later steps read:
 * submitRegist, the phone-verification dialog built by showVerifyDialog, and sendVerifyCode.
 * Dialog button presses come back through onConfirmClick and onCancelClick, which act on whichever
 * dialog is currently stored in the dialog field. Leaving, by the back image or the back key, goes
 * through exitRegist, which logs whether any details were entered.
 */
package com.galrono.firstp2p.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.common.ApiConfig;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面
 * 
 */
public class RegistActivity extends BaseActivity implements ActivityUtils.DialogCallback {
	/**
	 * 返回
	 */
	private ImageView backImage;

	private android.support.v4.app.FragmentManager fragmentManager;

	/**
	 * 用户协议
	 */
	private TextView contractText;

	/**
	 * 用户名,密码,邮箱,手机号
	 */
	EditText usernameInput;
	private EditText emailInput;
	private EditText passwordInput;

	private EditText phoneInput;

	private EditText inviteCodeInput;

	/**
	 * Snapshots of the inputs, taken when the register button is pressed or on exit; the request
	 * and dialog methods read these copies rather than the views.
	 */
	String username, password, email, phone, inviteCode;

	/**
	 * 提交注册
	 */
	private Button registButton;

	/**
	 * 显示密码
	 */
	private TextView showPasswordText;

	private LinearLayout registLayout;

	/**
	 * Cursor position saved before the password input type changes, so it can be put back
	 * afterwards.
	 */
	private int selectionStart;

	InputMethodManager inputMethodManager;

	/**
	 * Holds the most recently created confirm dialog; each call to showVerifyDialog replaces it.
	 */
	public Dialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Fetched before super.onCreate, so it is set before any later handleClick call needs it.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.regist_activity);
		MobclickAgent.onEvent(this, "startregist");
	}

	@Override
	protected void initData() {
		backImage = (ImageView) this.findViewById(R.id.backImg);
		backImage.setVisibility(View.VISIBLE);
		contractText = (TextView) this.findViewById(R.id.usercontract_text);
		((TextView) this.findViewById(R.id.titleText)).setText("注册");

		registButton = (Button) this.findViewById(R.id.regist_button);
		showPasswordText = (TextView) this.findViewById(R.id.show_password);
		usernameInput = (EditText) this.findViewById(R.id.username);
		passwordInput = (EditText) this.findViewById(R.id.password);
		emailInput = (EditText) this.findViewById(R.id.email);
		phoneInput = (EditText) this.findViewById(R.id.phone);
		inviteCodeInput = (EditText) this.findViewById(R.id.register_edit_invitecode);
		registLayout = (LinearLayout) this.findViewById(R.id.regist_layout);

		initAll();

	}

	private void initAll() {
		// Defers the rest of the setup by 300 ms through the base class handler.
		getHandler().postDelayed(new InitRunnable(this), 300);
	}

	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
		contractText.setOnClickListener(this);
		registButton.setOnClickListener(this);
		showPasswordText.setOnClickListener(this);
		registLayout.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.regist_layout:

				inputMethodManager.hideSoftInputFromWindow(usernameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.show_password:
				int inputtype = passwordInput.getInputType();
				selectionStart = passwordInput.getSelectionStart();
				// Swaps the password field between a masked and a visible text input type. Any
				// type other than the masked one, including the layout's initial one, is treated as
				// visible, so the first tap masks it.
				if (inputtype == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
					passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					showPasswordText.setText("隐藏");
				} else {
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					showPasswordText.setText("显示");
				}
				// Changing the input type can move the cursor, so the saved position is restored
				// here.
				passwordInput.setSelection(selectionStart);
				break;
			case R.id.regist_button:
				MobclickAgent.onEvent(this, "clickregistbutton");
				username = usernameInput.getEditableText().toString();
				password = passwordInput.getEditableText().toString();
				phone = phoneInput.getEditableText().toString();
				email = emailInput.getEditableText().toString();
				inviteCode = inviteCodeInput.getEditableText().toString();

				// This check must stay before the empty check: the digit pattern also matches an
				// empty string, so without the length test an empty name would get this message.
				// Example: "12345" is rejected here, while "" falls through to the empty-name
				// prompt below.
				if(username!=null&&username.length()!=0&&isDigitsOnly(username)){//纯数字不能作为用户名
					showToast("用户名需要为4-16个字符，仅包含英文或者为英文和数字的组合");
					return;
				}

				// Fields are checked in a fixed order: username, password, email, phone. Only the
				// first empty one is reported, and nothing is sent until all four are filled.
				if (username == null || username.length() == 0) {
					showToast("请输入用户名");
					return;
				}
				if (password == null || password.length() == 0) {
					showToast("请输入密码");
					return;
				}
				if (email == null || email.length() == 0) {
					showToast("请输入邮箱");
					return;
				}

				if (phone == null || phone.length() == 0) {
					showToast("请输入手机号");
					return;
				}
				ActivityUtils.hideKeyboard(getSelf(), backImage);
				inputMethodManager.hideSoftInputFromWindow(usernameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				submitRegist();

				break;
			case R.id.usercontract_text:
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("com.galrono.firp2p.keynotneedgesture", "com.galrono.fir2p2.key_gesture_no");
				intent.putExtra("title", "用户协议");
				// The agreement page URL is the configured base URL with "help/user_agreement"
				// appended.
				intent.putExtra("url", ApiConfig.getBaseUrl().concat("help/user_agreement"));
				startActivity(intent);
				break;
			case R.id.backImg:
				exitRegist();
				break;
		}
	}

	@Override
	protected void initEvents() {
		
		// Pre-fills the invite code saved in preferences. The field is left untouched when no code
		// is stored.
		String  invitecodefrominstall=AppPreferences.getInstance(this).getInviteCode();
		if(!StringUtils.isEmpty(invitecodefrominstall)){
			inviteCodeInput.setText(invitecodefrominstall);
		}

	}

	private void submitRegist() {
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("user/signup_check");
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("username", username);
		requestVo.requestDataMap.put("password", password);
		requestVo.requestDataMap.put("phone", phone);
		requestVo.requestDataMap.put("email", email);
		// The invite parameter is sent only when a code was entered; otherwise the key is left out
		// entirely.
		if(!StringUtils.isEmpty(inviteCode)){
			requestVo.requestDataMap.put("invite", inviteCode);
		}
		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = Object.class;
		// SignupCallback receives the activity twice, and the response is delivered through the
		// base class handler.
		RequestManager.request(requestVo, new SignupCallback(this, this), getHandler());
	}

	final void showVerifyDialog() {
		// The dialog is created on every call but shown only while the activity is not destroyed;
		// the 1001 id comes back through the confirm and cancel callbacks.
		dialog = ActivityUtils.createConfirmDialog(getSelf(), 1001, "验证手机号码", "我们将发送验证码短信到 +86" + phone, this);
	
	
		if(!isDestory()){
			dialog.show();
		}

	}

	private void sendVerifyCode() {
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("user/send_verify_code");
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("phone", phone);
		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = Object.class;
		// Sends only the phone number, using the value copied when the register button was
		// pressed.
		RequestManager.request(requestVo, new SendCodeCallback(this, this), getHandler());
	}

	@Override
	public void onConfirmClick(int whichButton) {
		switch (whichButton) {
			case 1001:
				// 点击了确认按钮
				MobclickAgent.onEvent(this, "confirmsendverify");
				ActivityUtils.hideKeyboard(getSelf(), backImage);
				dialog.dismiss();
				sendVerifyCode();
				break;
			// Dismisses the current dialog and opens a fresh verify dialog, which becomes the new
			// value of the dialog field.
			case 1002:
				dialog.dismiss();
				showVerifyDialog();
				break;
			case 1003:
				dialog.dismiss();
				break;
			default:
				break;

		}

	}

	@Override
	public void onCancelClick(int whichButton) {
		// Only the 1001 and 1002 ids dismiss the dialog here; any other id is ignored.
		switch (whichButton) {
			case 1001:
				// 点击了取消按钮
				dialog.dismiss();
				break;
			case 1002:
				dialog.dismiss();
				break;
			default:
				break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and handled the same way as the back image; all other keys go
		// to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitRegist();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	private void exitRegist() {
		username = usernameInput.getEditableText().toString();
		password = passwordInput.getEditableText().toString();
		phone = phoneInput.getEditableText().toString();
		email = emailInput.getEditableText().toString();
		// The invite code is not considered. The "no info" event is logged only when all four main
		// fields are empty.
		if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
			MobclickAgent.onEvent(this, "exitregistwithnoinfo");
		} else {
			MobclickAgent.onEvent(this, "exitregistwithsomeinfo");
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 子页面返回993时,把结果传回并关闭该页面
		if (992 == requestCode
				&& 993 == resultCode) {
			setResult(993, this.getIntent());
			finish();
		}
	}
	@Override protected void onDestroy() {
		super.onDestroy();


	}

	/**
	 * matches() must cover the whole string, so "ab12" returns false and "" returns true. A null
	 * argument would throw, which is why the caller checks for null first.
	 */
	public boolean isDigitsOnly (String str){
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(str);
		return m.matches();
	}
}
