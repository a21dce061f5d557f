/*
 * Runs the last sign-up step: it shows the phone number passed in, takes the SMS code and posts
 * every sign-up field to user/signup, saving the returned LoginVo and finishing with result 993. A
 * VerifyCodeTimer of 181 seconds keeps the resend link disabled with a countdown; confirming the
 * resend dialog posts user/send_verify_code and starts a new timer. Back, by key or by the title
 * bar image, always asks before abandoning, and both dialogs report to the DialogCallback methods,
 * told apart by ids 11 for exit and 99 for resend.
 */
package com.galrono.firstp2p.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.LoginVo;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class VerifyActivity extends BaseActivity implements ActivityUtils.DialogCallback {

	private ImageView backButton;
	private TextView verifyPhoneText;
	private TextView resendText;
	private Button checkButton;
	private EditText codeInput;

	public Dialog exitDialog;
	public Dialog resendDialog;

	private FragmentManager fragmentManager;

	/**
	 * Cancelled in onDestroy so that no tick touches the views after the activity is gone.
	 */
	private VerifyActivity.VerifyCodeTimer codeTimer;

	/**
	 * These default to empty and are overwritten from the starting intent's extras in initEvents;
	 * an extra that is missing there becomes null.
	 */
	private String username = "";
	private String password = "";
	private String email = "";
	private String phone = "";
	private String code = "";
	private String inviteCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.fragmentManager = getSupportFragmentManager();
	}

	@Override
	protected void onDestroy() {
		if (this.codeTimer != null) {
			this.codeTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.verify_activity);
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.titleText)).setText("注册");
		this.verifyPhoneText = (TextView) findViewById(R.id.verify_phone);
		this.resendText = (TextView) findViewById(R.id.resend_verify);
		this.checkButton = (Button) findViewById(R.id.check_verify);
		this.codeInput = (EditText) findViewById(R.id.regist_code);
		this.backButton = (ImageView) findViewById(R.id.backImg);
		this.backButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListeners() {
		this.resendText.setOnClickListener(this);
		this.checkButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.backImg:
			showExitDialog();
			break;
		case R.id.resend_verify:
			resendDialog = ActivityUtils.createConfirmDialog(getSelf(),
					99, "提示", "重新获取验证码？", this);

			if (!isDestory())
				resendDialog.show();
			break;
		case R.id.check_verify:
			MobclickAgent.onEvent(this, "clickregistcheck");
			code = codeInput.getEditableText().toString();

			// An empty code only shows a toast; otherwise a loading view goes over the back button
			// and signUp runs.
			if (code == null || code.length() == 0) {
				showToast("请输入短信验证码");
			} else {
				ActivityUtils.showLoading(getSelf(), this.backButton);
				signUp();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initEvents() {
		// 获得进入页的信息
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.username = bundle.getString("username");
			this.password = bundle.getString("password");
			this.email = bundle.getString("email");
			this.phone = bundle.getString("phone");
			this.inviteCode = bundle.getString("invitecode");
		}
		this.verifyPhoneText.setText("+86" + this.phone);
		// Ticks every second for 181000 ms; near the start the label reads about 180 seconds
		// (181000 / 1000 - 1), counting down until onFinish makes resend clickable.
		this.codeTimer = new VerifyActivity.VerifyCodeTimer(181000L, 1000L);
		this.codeTimer.start();
	}

	/**
	 * 获取验证码
	 */
	private void initAll() {
		// Asks the server to send a new SMS code to phone; the reply handler does nothing with the
		// response.
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("user/send_verify_code");
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("phone", phone);
		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = Object.class;
		RequestManager.request(requestVo,
				new Handler() {
					@Override
					public void handleMessage(android.os.Message msg) {
					}
				}, getHandler());
	}

	/**
	 * 完成注册
	 */
	private void signUp() {
		// invite is added only for a non-empty inviteCode; the other five fields go into the
		// request in every case.
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("user/signup");
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("username", this.username);
		requestVo.requestDataMap.put("password", this.password);
		requestVo.requestDataMap.put("phone", phone);
		requestVo.requestDataMap.put("email", email);
		requestVo.requestDataMap.put("code", code);
		if (!StringUtils.isEmpty(inviteCode)) {
			requestVo.requestDataMap.put("invite", inviteCode);
		}
		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = LoginVo.class;
		RequestManager.request(requestVo,
				new Handler() {
					@Override
					public void handleMessage(android.os.Message msg) {
						if (msg.obj instanceof LoginVo) {
							// 注册成功
							showToast("注册成功");
							// the new user is logged in; 993 tells the sign-up screens that sign-up is done
							((LoginVo) msg.obj).save(VerifyActivity.this);
							setResult(993);
							finish();
						}
					}
				}, this.getHandler());
	}

	@Override
	public void onConfirmClick(int id) {
		// Confirming the exit dialog (11) finishes without signing up; confirming resend (99)
		// requests a new code, dismisses the dialog and restarts the countdown.
		switch (id) {
		case 11:
			finish();

			break;
		case 99:
			MobclickAgent.onEvent(this, "clickregistcheck");
			ActivityUtils.showLoading(getSelf(),
					this.backButton);
			this.initAll();
			this.resendDialog.dismiss();
			this.codeTimer = new VerifyActivity.VerifyCodeTimer(181000L, 1000L);
			this.codeTimer.start();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancelClick(int id) {
		// Cancel only dismisses the matching dialog; each dialog field is assigned before its
		// dialog is shown, so it is set whenever its cancel can arrive.
		switch (id) {
		case 11:
			this.exitDialog.dismiss();
			break;
		case 99:
			this.resendDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRes = true;
		// Back always opens the exit dialog and consumes the key, so this screen never closes
		// directly on back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		} else {
			bRes = super.onKeyDown(keyCode, event);
		}
		return bRes;
	}

	private void showExitDialog() {
		this.exitDialog = ActivityUtils.createChoiceDialog(getSelf(),
				11, "要放弃注册吗？",
				"验证码发送可能会有些延迟，不再多等待一下吗？", "等待", "是的", this);
		if (!isDestory()) {
			this.exitDialog.show();
		}
	}

	/**
	 * 重新获取验证码的倒计时
	 */
	class VerifyCodeTimer extends CountDownTimer {

		public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends the link turns blue, asks whether the code arrived, and
			// becomes clickable again.
			VerifyActivity.this.resendText.setTextColor(getContext()
					.getResources().getColor(R.color.blue_text_color));
			VerifyActivity.this.resendText.setText("还未收到验证码");
			VerifyActivity.this.resendText.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The cast binds before the division, so 59500 ms left gives 59 - 1 = 58 seconds
			// shown; the link stays grey and unclickable while ticking.
			VerifyActivity.this.resendText.setTextColor(getContext()
					.getResources().getColor(R.color.hint_text_color));
			VerifyActivity.this.resendText.setText("接收短信大约需要"
					+ ((int) millisUntilFinished / 1000 - 1) + "秒");
			VerifyActivity.this.resendText.setClickable(false);
		}
	}
}
