/*
 * Shows the launch screen and decides where the app goes first. When the installed version code is
 * higher than the saved one, the new code is saved, the first-launch flag is reset and
 * GuideActivity opens. Otherwise the launch intent is forwarded to TabMainActivity by whichever
 * comes first: the 5-second timer, a tap on the skip text, or a background thread that polls
 * initAll. initEvents starts an automatic user/info request when the user is logged in and loads
 * the deal categories. loadCateList sets cateListLoading, the flag that initAll returns.
 */
package com.galrono.firstp2p.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.common.AppLogger;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.MetaDataUtils;
import com.galrono.firstp2p.vo.CateVo;
import com.galrono.firstp2p.vo.LoginVo;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SplashActivity extends BaseActivity {
	/**
	 * Delay in milliseconds before the splash moves on by itself.
	 */
	private final long splashDelay = 5000;
    private boolean notifyFlag = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Push starts unless the app's meta-data disables it.
		if(!MetaDataUtils.isPushDisabled(getApplicationContext())){
			initPush();
		}
		MobclickAgent.openActivityDurationTrack(false);
		MobileApplication.updateScreenMetrics(this);
		// 简单的切流程
		int oldVersion = AppPreferences.getInstance(this).getSavedVersionCode();
		int newVersion = AppPreferences.getInstance(this).getCurrentVersionCode();
        // Example: a saved code of 3 and a current code of 4 opens the guide and saves 4. When the
        // two codes are equal, the timed path is taken.
        if (newVersion > oldVersion) {
            AppPreferences.getInstance(this).setSavedVersionCode(newVersion);
			AppPreferences.getInstance(getContext()).setFirstLaunchFlag(0);
            startActivity(new Intent(this, GuideActivity.class));
			finish();
        } else {

			// The Handler is created on the UI thread, so both the delayed jump and the runnable
			// posted by the worker thread run there.
			handler2 = new Handler();
			// The original launch intent is reused so its extras and flags reach the main screen.
			final Intent intent = getIntent();

			handler2.postDelayed(new Runnable() {
				@Override
				public void run() {
					jumpToMain(intent);
				}
			}, splashDelay);

			TextView tv = (TextView) findViewById(R.id.tv_jump_over);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The pending timer is cancelled first, so a skip tap does not also trigger
					// the delayed jump.
					handler2.removeCallbacksAndMessages(null);
					jumpToMain(intent);
				}
			});

			new Thread() {
				@Override
				public void run() {
					// Polls every 300 ms until initAll returns true. An interrupt is only printed,
					// and polling continues.
					while (!initAll()) {
						try {
							sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					handler2.post(new Runnable() {
						@Override
						public void run() {
							// Removes the pending 5-second jump before jumping now.
							handler2.removeCallbacksAndMessages(null);
							jumpToMain(intent);
						}
					});
				}
			}.start();
        }
		
	}

	public boolean initAll() {
		return cateListLoading;
	}

	Handler handler2;

	private void jumpToMain(Intent intent) {
		// setClass changes only the target of the reused intent; its extras stay in place.
		intent.setClass(getContext(), TabMainActivity.class);
		AppLogger.logActivity ( getSelf());
		getContext().startActivity(intent);
		finish();
	 }

	 private void routeFromIntent(Intent oldIntent) {
		 Intent newIntent;
		 Bundle bundle2;
		 Bundle extras = oldIntent.getExtras();
		 if (extras != null) {
			// A notification launch sets isNotify, and all of the app's notifications are then
			// cleared.
			notifyFlag = extras.getBoolean("isNotify");
			if (notifyFlag) {
				 ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
			}
		 }
		// Guide flag 0 sends the user to the guide. Otherwise a gesture-password state of 2 sends
		// them to the gesture screen with inputenterpwd=true, and any other state goes to the main
		// tab screen. Notification extras are forwarded in both of those last two cases.
		if (AppPreferences.getInstance(getContext()).getGuideFlag() == 0) {
			newIntent = new Intent(SplashActivity.this, GuideActivity.class);
		} else {
			if (AppPreferences.getInstance(getContext()).getGesturePasswordState() == 2) {
				newIntent = new Intent(SplashActivity.this, GesturePWActivity.class);
				newIntent.putExtra("inputenterpwd", true);
			} else {
				newIntent = new Intent(SplashActivity.this, TabMainActivity.class);
			}
			if(notifyFlag) {
				bundle2 = extras;
				newIntent.putExtra("isNotify",notifyFlag);
				newIntent.putExtra("message",bundle2.getString("message"));
				newIntent.putExtra("customContentString",bundle2.getString("customContentString"));
			}
			AppLogger.logActivity(getSelf());
		}
		startActivity(newIntent);
		finish();
	}

	private void initPush() {
		// Push: 以apikey的方式登录，apikey存放于manifest文件中
		String apiKey = null;
		try {
			// api_key is read from the application's manifest meta-data. If the package lookup
			// fails, apiKey stays null and is passed to PushManager as it is.
			apiKey = this.getPackageManager()
					.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("api_key");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		PushManager.startWork(getApplicationContext(),
				0, apiKey);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the splash cannot be dismissed with back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return  true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initViews() {
	}
	
	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void handleClick(View v) {
	}

	@Override
	protected void initEvents() {
		// Automatic login: user/info is requested only when the user is already logged in.
		if (isLogin()) {
			loadUserInfo(); // 自动登录
		}
		loadCateList();
	}

	boolean cateListLoading = false;

	public void setCateListLoading(boolean cateListLoading) {
		this.cateListLoading = cateListLoading;
	}

	public void loadCateList() {
		// Returns early once the flag is set. Because the flag is set before the request is sent,
		// repeated calls send deals/cate only once.
		if (initAll()) return;
		AppLogger.log("get catelist");
		setCateListLoading(true);
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("deals/cate");
		requestVo.type = "get";
		requestVo.context = getContext();
		requestVo.obj = CateVo.class;
		requestVo.requestDataMap = new HashMap<>();
		RequestManager.sendRequest(requestVo, new CateListCallback(this, getContext()),getHandler());
	}

	private void loadUserInfo() {
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("user/info");
		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = LoginVo.class;
		RequestManager.sendRequest(requestVo, new UserInfoCallback(this,
				getContext()), getHandler());
	}

}
