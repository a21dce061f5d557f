/*
 * Settings screen that shows account details, opens related screens and changes its menu rows to
 * match the login and verification state. initViews inflates R.layout.more, initData looks up the
 * views, handleClick routes every registered tap, and initEvents fills in the first state. Login
 * and logout broadcasts, and each onStart, rerun updateAccountView and refreshMenuVisibility so
 * the screen follows changes made in other activities. Which pay-setting row is shown depends on
 * the auth state stored in AppPreferences, and initAll treats state 1 as the verified case.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.common.ApiConfig;
import com.galrono.firstp2p.common.AppLogger;
import com.galrono.firstp2p.dialog.ConfirmDialog;
import com.galrono.firstp2p.util.ClickFilter;
import com.briletro.cqlp2p.R;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity {
	private LinearLayout accountLayout;
	private LinearLayout questionLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout aboutLayout;
	private LinearLayout paySettingClickLayout;
	private LinearLayout paySettingNoClickLayout;
	private LinearLayout authenticationLayout;
	private LinearLayout gesturePasswordLayout;
	private LinearLayout phoneLayout;
	private LinearLayout emailLayout;
	private TextView accountNameText;
	/**
	 * Shared by every click in handleClick; when isFastClick reports true the tap is dropped
	 * before any branch runs, including back.
	 */
	public ClickFilter clickGuard = new ClickFilter();
	private TextView loginText;
	private TextView emailNumText;
	private TextView phoneNumText;
	/**
	 * Last auth state read from AppPreferences; it is read again on each authentication tap and on
	 * each login or logout broadcast.
	 */
	public int authState;
	ImageView backImg;
	TextView titleText;
	TextView realNameText;
	TextView nameText;
	TextView nameTempText;

	@Override
	@SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		// Must run before initData, because findViewById only finds views of the layout set here
		// and returns null before it.
		setContentView(R.layout.more);
	}

	@Override
	protected void initData() {
		backImg = (ImageView) findViewById(R.id.backImg);
		titleText = (TextView) findViewById(R.id.titleText);

		accountLayout = (LinearLayout) findViewById(R.id.more_account);
		questionLayout = (LinearLayout) findViewById(R.id.more_question);
		feedbackLayout = (LinearLayout) findViewById(R.id.more_feedback);
		aboutLayout = (LinearLayout) findViewById(R.id.more_about);

		paySettingClickLayout = (LinearLayout) findViewById(R.id.more_pay_setting_click);
		paySettingNoClickLayout = (LinearLayout) findViewById(R.id.more_pay_setting_noclick);

		authenticationLayout = (LinearLayout) findViewById(R.id.more_authentication);
		gesturePasswordLayout = (LinearLayout) findViewById(R.id.more_gesture_password);
		accountNameText = (TextView) findViewById(R.id.more_name);
		loginText = (TextView) findViewById(R.id.more_login);
		phoneNumText = (TextView) findViewById(R.id.more_phone_num);
		emailNumText = (TextView) findViewById(R.id.more_email_num);
		phoneLayout = (LinearLayout) findViewById(R.id.more_phone);
		emailLayout = (LinearLayout) findViewById(R.id.more_email);

		realNameText = (TextView) findViewById(R.id.tv_realname);
		nameText = (TextView) findViewById(R.id.name_tv);
		nameTempText = (TextView) findViewById(R.id.name_tv_temp);

	}

	@Override
	protected void initListeners() {
		// Both actions go to the same loginReceiver, so login and logout run the same refresh.
		addBroadcastAction("com.galrono.firstp2p.login");
		addBroadcastAction("com.galrono.firstp2p.logout");
		addReceiveBroadcastCallBack(loginReceiver);

		// paySettingNoClickLayout gets no listener, so the row shown to unverified users does
		// nothing when tapped.
		accountLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		paySettingClickLayout.setOnClickListener(this);
		authenticationLayout.setOnClickListener(this);
		gesturePasswordLayout.setOnClickListener(this);
		backImg.setOnClickListener(this);
	}

	@Override
 protected void handleClick(View v) {
		if (clickGuard.isFastClick()) {
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
		case R.id.more_account:
			// Logged in: the account row offers logout through a ConfirmDialog whose listener is
			// this activity. Logged out: it opens LoginActivity for a result with request code 1
			// and plays the login slide-in animation.
			if (isLogin()) {
				ConfirmDialog clearDialog = ConfirmDialog.newInstance(getString(R.string.sure_logout));
				clearDialog.showDialog(getSupportFragmentManager(), "logout");
				clearDialog.setListener(this, true);
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				this.startActivityForResult(intent, 1);
				((BaseActivity) getContext()).overridePendingTransition(
						R.anim.login_in_anim, 0);
			}
			break;
		case R.id.more_question:
			Intent question = new Intent(getContext(), WebViewActivity.class);
			// The fixed FAQ path is appended to the base URL from ApiConfig and sent to
			// WebViewActivity together with the question title.
			String url = ApiConfig.getBaseUrl();
			url = url.concat("help/faq_index/");
			question.putExtra("title", getString(R.string.question));
			question.putExtra("url", url);
			getContext().startActivity(question);
			break;

		case R.id.more_feedback:

			intent = new Intent(getContext(), FeedbackActivity.class);
			getContext().startActivity(intent);
			break;
		case R.id.more_about:

			intent = new Intent(getContext(), AboutActivity.class);
			// About is started for a result with request code 994 through getActivity(), not
			// getContext().
			getActivity().startActivityForResult(intent, 994);
			break;
			
		case R.id.more_authentication:
			// The state is read fresh at tap time. 0 and 2 open AuthenticationActivity, 1 opens
			// AuthenticationFinishActivity, and any other value opens nothing.
			authState = AppPreferences.getInstance(getContext()).getAuthState();
			switch (authState) {
			case 0:
				intent = new Intent(getContext(),
						AuthenticationActivity.class);
				getContext().startActivity(intent);
				break;
			case 1:
				intent = new Intent(getContext(),
						AuthenticationFinishActivity.class);
				getContext().startActivity(intent);
				break;
			case 2:
				intent = new Intent(getContext(),
						AuthenticationActivity.class);
				getContext().startActivity(intent);
				break;
			default:
				break;
			}

			break;
		case R.id.more_pay_setting_click:

			intent = new Intent(getContext(), PaySettingActivity.class);
			getContext().startActivity(intent);

			break;

		case R.id.more_gesture_password:

			intent = new Intent(getContext(), GesturePWSettingActivity.class);
			getContext().startActivity(intent);
			break;
		case R.id.backImg:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initEvents() {
		updateAccountView(isLogin());
		String m = isLogin() ? getString(R.string.btn_str_exit)
				: getString(R.string.btn_str_login);
		loginText.setText(m);

		// Sets row visibility for the first state; onStart and the receiver call it again later.
		refreshMenuVisibility();
		titleText.setText("设置");
		backImg.setVisibility(View.VISIBLE);
	}

	/**
	 * 更新UI，显示或者隐藏手机、邮箱
	 */
	private void updateAccountView(boolean isLogin) {
		// Logged in: shows the phone and email rows and fills them, with the user name, from
		// MobileApplication.instance. Logged out: shows the placeholder account string and hides
		// phone, email and the unclickable pay row.
		if (isLogin) {
			String hint = getString(R.string.account);
			phoneLayout.setVisibility(View.VISIBLE);
			emailLayout.setVisibility(View.VISIBLE);

			String s = MobileApplication.instance.getUserName();
			accountNameText.setText(s);
			emailNumText.setText(MobileApplication.instance.getEmail());
			phoneNumText.setText(MobileApplication.instance.getMobile());

			loginText.setText(getString(R.string.btn_str_exit));

			/** 显示隐藏真实姓名 */
			String realName = MobileApplication.instance.getTrueName();
			AppLogger.log("##realName:" + realName);
			// A real name that is null, empty or the literal 无 counts as missing. The name row is
			// hidden, the placeholder row is shown, and the text becomes the authentication prompt
			// in black. Any other value is shown as it is.
			if (realName == null || realName.equals("") || realName.equals("无")) {
				nameText.setVisibility(View.GONE);
				nameTempText.setVisibility(View.VISIBLE);
				realNameText.setText(getResources().getString(
						R.string.authentication));
				realNameText.setTextColor(getResources().getColor(
						R.color.black_text_color));
			} else {
				nameText.setVisibility(View.VISIBLE);
				nameTempText.setVisibility(View.GONE);
				realNameText.setText(realName);

			}

		} else {
			String s = getString(R.string.account_num);
			accountNameText.setText(s);
			loginText.setText(getString(R.string.btn_str_login));
			phoneLayout.setVisibility(View.GONE);
			emailLayout.setVisibility(View.GONE);
			paySettingNoClickLayout.setVisibility(View.GONE);

			/** 显示隐藏真实姓名 */
			nameText.setVisibility(View.GONE);
			nameTempText.setVisibility(View.VISIBLE);
			realNameText.setText(getResources().getString(
					R.string.authentication));
			realNameText.setTextColor(getResources().getColor(
					R.color.black_text_color));
		}
	}

	public void initAll() {
		// State 1 shows the clickable pay-setting row and hides the unclickable one. Any other
		// state, for example 0 or 2, does the reverse.
		if (AppPreferences.getInstance(getContext()).getAuthState() == 1) {
			// 已经验证
			paySettingNoClickLayout.setVisibility(View.GONE);
			paySettingClickLayout.setVisibility(View.VISIBLE);
		} else {
			// 没有验证
			paySettingNoClickLayout.setVisibility(View.VISIBLE);
			paySettingClickLayout.setVisibility(View.GONE);
		}
	}

	RootActivity.BroadcastCallback loginReceiver = new RootActivity.BroadcastCallback() {

		@Override
		public void onBroadcast(String action, android.content.Context c, Intent i) {
			final Object context = MoreActivity.this;
			MoreActivity my = (MoreActivity) context;
			// Re-reads the auth state, then redraws the account rows and the menu rows for the
			// current login state.
			my.authState = AppPreferences.getInstance(getContext()).getAuthState();
			my.updateAccountView(my.isLogin());
			my.refreshMenuVisibility();
		}
	};

	public void refreshMenuVisibility() {
		// Gesture password, authentication and clickable pay rows are shown only when logged in.
		int visible = isLogin() ? View.VISIBLE : View.GONE;
		gesturePasswordLayout.setVisibility(visible);
		authenticationLayout.setVisibility(visible);
		paySettingClickLayout.setVisibility(visible);
		// Order matters: initAll runs after the line above and overrides the clickable row by auth
		// state. So a logged-in user with state 0 ends with only the unclickable row visible.
		if (isLogin()) {
			initAll();

		} else {
			paySettingNoClickLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every return to this screen, so the rows follow login or verification changes
		// made in other activities.
		refreshMenuVisibility();
	}
}
