/*
 * Hosts the main screen: a FragmentTabHost with three fragments whose stock tab widget is hidden,
 * so three custom layouts act as the tab bar through selectTab, with the wallet and mine tabs
 * gated on login. It also routes entry points into investment and fund screens: notification
 * extras and launch intents in onCreate and onNewIntent, a transmissionData value in a new
 * intent's params, four broadcast actions handled by broadcastCallback, and activity results.
 * Investment confirmations all go through startInvestConfirm, which fetches a coupon before
 * opening the confirm screen. Product and fund details are read from static fields such as
 * InvestConstants, FundParams and FundFragment.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.constant.FundParams;
import com.galrono.firstp2p.constant.InvestConstants;
import com.galrono.firstp2p.controller.ActivityController;
import com.galrono.firstp2p.common.AppLogger;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.common.GestureManager;
import com.galrono.firstp2p.fragment.ExitDialogFragment;
import com.galrono.firstp2p.fragment.FastInvestDialogFragment;
import com.galrono.firstp2p.fragment.FundFragment;
import com.galrono.firstp2p.fragment.MineFragment;
import com.galrono.firstp2p.fragment.SpecialInvest;
import com.ixtefen.plugin.walletView.WalletFragment;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.UpdateChecker;
import com.galrono.firstp2p.receiver.ForePushNotifyReceiver;
import com.galrono.firstp2p.view.TabPageView;
import com.galrono.firstp2p.vo.CouponVo;
import com.galrono.firstp2p.vo.InvestListItem;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 首页
 */
public class TabMainActivity extends BaseActivity {

	private FragmentTabHost tabHost;
	private RelativeLayout rootLayout;

	private FragmentManager fragmentManager;
	private boolean firstResume = true;

	/**
	 * Created with the activity, registered in onCreate for the foreground push action and
	 * unregistered in onDestroy, so those two calls must stay paired.
	 */
	private BroadcastReceiver pushReceiver = new ForePushNotifyReceiver(this);

	com.nineoldandroids.animation.ObjectAnimator slideInAnimator = null;
	com.nineoldandroids.animation.ObjectAnimator slideOutAnimator = null;
	
//	《 tab
	TextView tab0Icon;
	/**
	 * Icon and label views of the three custom tab buttons; they are looked up in initTabs and
	 * recoloured by selectTab, so they stay null until initTabs has run.
	 */
	TextView tab0Text;
	TextView tab1Icon;
	TextView tab1Text;
	TextView tab2Icon;
	TextView tab2Text;
	LinearLayout tab0Layout;
	LinearLayout tab1Layout;
	LinearLayout tab2Layout;
//	》 tab

	TabPageView tabPageView;
	@Override
	@SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before any content is set, otherwise Android throws;
		// the layout is set here ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_new);
		super.onCreate(savedInstanceState);

		// 0 means no launch intent is waiting; it becomes 1 below when a launch intent has to wait
		// for the gesture password.
		this.pendingState = 0;

		this.fragmentManager = this.getSupportFragmentManager();

		// rootLayout is assigned only in initData, so this relies on initData having run inside
		// super.onCreate; posting defers initAll until after layout, when getHeight returns the
		// measured height rather than 0.
		rootLayout.post(new Runnable() {
			@Override
			public void run() {
				initAll();
			}
		});

		// Three cases: a notification tap (isNotify true) opens the product from its JSON payload;
		// a launch intent is kept in pendingIntent when the gesture lock is on, or handled at once
		// otherwise; any other intent does nothing here.
		Bundle bundle = getIntent().getExtras();
		boolean isNotifyOpen = false;
		if (bundle != null) {
			isNotifyOpen = bundle.getBoolean("isNotify");
		}
		if (isNotifyOpen) {
			handleNotifyExtras(bundle);
		} else {
			if (CodecUtils.isLaunchIntent(getIntent())) {
				if (GestureManager.isGestureEnabled(getSelf())) {
					// 先记下，稍后处理
					this.pendingIntent = getIntent();
					this.pendingState = 1;
				} else {
					CodecUtils.handleLaunchIntent(getContext(), getIntent(), getHandler());
				}
			}
		}
		new UpdateChecker().check((RootActivity) this);

		// Registered as not exported, so other apps can't deliver to this receiver; the four
		// actions below go to broadcastCallback instead.
		registerReceiver(pushReceiver, new IntentFilter("com.galrono.firstp2p.foregroudpush"), Context.RECEIVER_NOT_EXPORTED);
		addBroadcastAction("com.galrono.firstp2p.fastinvest");
		addBroadcastAction("com.galrono.firstp2p.firstfastinvest");
		addBroadcastAction("com.galrono.firstp2p.fundappointmentconfirm");
		addBroadcastAction("com.galrono.firstp2p.funddetailwebview");
		addReceiveBroadcastCallBack(broadcastCallback);
	}

	/**
	 * 保存实例化状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Clears the shared InvestConstants.stateValid flag whenever Android saves this activity's
		// state, that is, when it may be killed and recreated.
		InvestConstants.stateValid = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRes = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is offered first to the plugin activity registry; only when the registry
			// returns false is the exit confirmation shown, and the back key is reported as
			// consumed in both cases.
			bRes = com.ixtefen.plugin.utils.ActivityRegistry.onKeyDown(keyCode,
					event);
			// 判断插件页面是否要自己关闭
			if (!bRes) {// 否
				ExitDialogFragment.newInstance(
						getString(R.string.sure_exit))
						.showDialog(fragmentManager, "close", TabMainActivity.this);
				bRes = true;
			}
		} else {
			bRes = super.onKeyDown(keyCode, event);
		}
		return bRes;
	}

	@Override
	protected void initViews() {
	}

	/**
	 * Adds one tab per index of tabTitles and tabClasses, so the two arrays must keep the same
	 * length and order, then hides the stock widget and shows tab 0. Only the wallet tab gets
	 * arguments, built by walletData at this moment, so they hold the user's details as of setup.
	 */
	private void initTabs() {
		tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);

		tabHost.setup(this, this.getSupportFragmentManager(),
				R.id.realtabcontent);
		
		tabHost.getTabWidget().setVisibility(View.GONE);
		for (int i = 0; i < tabTitles.length; i++) {
			tabHost.addTab(
					tabHost.newTabSpec(tabTitles[i]).setIndicator(
							tabTitles[i]), tabClasses[i], tabClasses[i] == WalletFragment.class ? walletData() : null);
		}
		
		tab0Icon = (TextView) this.findViewById(R.id.tab_icon0);
		tab0Text= (TextView) this.findViewById(R.id.tab_text0);
		tab1Icon = (TextView) this.findViewById(R.id.tab_icon1);
		tab1Text= (TextView) this.findViewById(R.id.tab_text1);
		tab2Icon = (TextView) this.findViewById(R.id.tab_icon2);
		tab2Text= (TextView) this.findViewById(R.id.tab_text2);
		tab0Layout = (LinearLayout) this.findViewById(R.id.tab_0);
		tab1Layout = (LinearLayout) this.findViewById(R.id.tab_1);
		tab2Layout = (LinearLayout) this.findViewById(R.id.tab_2);
		tab0Layout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		
		this.selectTab(0);
	}
	
	/**
	 * Each case paints its own tab pressed with a red_invest label and the other two normal with
	 * invest_day, then switches the host; indices outside 0 to 2 return with nothing changed.
	 * Example: selectTab(1) shows the wallet icon pressed and calls setCurrentTab(1), which shows
	 * WalletFragment.
	 */
	public void selectTab(int index){
		switch(index){
		case 0:
			tab0Icon.setBackgroundResource(R.drawable.home_tab_pressed_0);
			tab0Text.setTextColor(this.getResources().getColor(R.color.red_invest));
			tab1Icon.setBackgroundResource(R.drawable.home_tab_wallet_normal);
			tab1Text.setTextColor(this.getResources().getColor(R.color.invest_day));
			tab2Icon.setBackgroundResource(R.drawable.home_tab_normal_1);
			tab2Text.setTextColor(this.getResources().getColor(R.color.invest_day));	
			this.tabHost.setCurrentTab(0);
			break;
		case 1:
			tab0Icon.setBackgroundResource(R.drawable.home_tab_normal_0);
			tab0Text.setTextColor(this.getResources().getColor(R.color.invest_day));
			tab1Icon.setBackgroundResource(R.drawable.home_tab_wallet_pressed);
			tab1Text.setTextColor(this.getResources().getColor(R.color.red_invest));
			tab2Icon.setBackgroundResource(R.drawable.home_tab_normal_1);
			tab2Text.setTextColor(this.getResources().getColor(R.color.invest_day));
			this.tabHost.setCurrentTab(1);
			break;
		case 2:
			tab0Icon.setBackgroundResource(R.drawable.home_tab_normal_0);
			tab0Text.setTextColor(this.getResources().getColor(R.color.invest_day));
			tab1Icon.setBackgroundResource(R.drawable.home_tab_wallet_normal);
			tab1Text.setTextColor(this.getResources().getColor(R.color.invest_day));
			tab2Icon.setBackgroundResource(R.drawable.home_tab_pressed_1);
			tab2Text.setTextColor(this.getResources().getColor(R.color.red_invest));	
			this.tabHost.setCurrentTab(2);
			break;
		default:
			return;
		}
		
	}

	/** The wallet home's "data": the logged-in user as the wallet part reads it (WXWalletHomeView.initData). */
	private Bundle walletData() {
		MobileApplication app = (MobileApplication) getApplication();
		Bundle data = new Bundle();
		// The package name serves as the merchant id; the user id is read through CodecUtils from
		// the "config" store rather than from the application object.
		data.putString("key_merchant_id", getPackageName());
		data.putString("key_real_name", app.getTrueName());
		data.putString("key_card_no", app.getIdNo());
		data.putString("key_mobile_no", app.getMobile());
		data.putString("key_bank_card_no", app.getBankNo());
		data.putString("key_user_id", CodecUtils.getString(this, "config", "userID"));
		return data;
	}

	/**
	 * Index i pairs with tabClasses[i], the tab_i layout and selectTab(i); reordering one without
	 * the others sends taps to the wrong fragment.
	 */
	String[] tabTitles = new String[] { "示例平台",  "钱包", "我的" };
	Class[] tabClasses = new Class[] { SpecialInvest.class,
			WalletFragment.class,
			MineFragment.class };

	@Override
	protected void initData() {
		// Must be found here before use: onCreate posts to it, and startInvestConfirm passes it to
		// showLoading.
		rootLayout = (RelativeLayout) findViewById(R.id.rootlayout);

		
		this.initTabs();
		

		// onResume refreshes this view every time, so it has to exist before the first resume.
		tabPageView =  new TabPageView(
				this);

	}

	@Override
	protected void initListeners() {
		// The registered controller ignores every message it receives.
		registerController(
				new ActivityController() {
					@Override
					public void handleMessage(android.os.Message msg) {
					}
				}
				);
	}

	private void applyNotifyToggle(boolean b) {
		SpecialInvest.getInstance().setNotifyToggle(
				b);
	}

	@Override
	protected void handleClick(View v) {



		// The wallet tab needs a login and a passed identity check (idcard_passed equal to 1 in
		// "config"); failing either opens the login or authentication screen and leaves the
		// current tab as it is. The mine tab needs only a login.
		switch (v.getId()) {
		case R.id.tab_0:
			selectTab(0);
			break;
		case R.id.tab_1:
			if (!isLogin())// 未登录则跳转至登录界面
			{
				Intent intent = new Intent(getContext(),
						LoginActivity.class);
				startActivity(intent);
			} else {
				if(CodecUtils.getInt(getContext(), "config",
						"idcard_passed") != 1){// 未实名
					startActivity(new Intent(getSelf(),
							AuthenticationActivity.class));
				}else{
					selectTab(1);//钱包
				}
			}
			break;
		case R.id.tab_2:
			if (!isLogin())// 未登录则跳转至登录界面
			{
				Intent intent = new Intent(getContext(),
						LoginActivity.class);
				startActivity(intent);
			} else {
				selectTab(2);//我的
			}
			break;
		case R.id.tv_navRight:
			this.startActivity(new Intent(this, MoreActivity.class));
			break;
		case R.id.img_search:// 打开搜索页
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void initEvents() {
	}

	/**
	 * Holds a launch intent that arrived while the gesture lock was enabled; pendingState is set
	 * to 1 alongside it.
	 */
	Intent pendingIntent;
	public int pendingState = 0;

	/**
	 * Copies id and status into the static InvestConstants fields for any type, then opens the
	 * product detail only for type "product" with a non-empty id. A missing string becomes "", and
	 * JSONObject("") throws JSONException, which is caught, leaving type empty so nothing opens.
	 * Example: {"type":"product","id":"42","status":1} opens InvestDetailWebviewActivity with
	 * position "42", status 1 and needrefresh true.
	 */
	private void handleNotifyExtras(Bundle bundle) {
		String type = "";

		if (bundle != null) {
			String customString = bundle.getString("customContentString");
			try {
				JSONObject jsonObject = new JSONObject(customString == null ? "" : customString);

				type = jsonObject.optString("type");
				InvestConstants.productId = jsonObject.optString("id");
				InvestConstants.productStatus = jsonObject.optInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (type.equals("product")) {
			if (InvestConstants.productId != null
					&& InvestConstants.productId.length() > 0) {
				Intent intent = new Intent(this,
						InvestDetailWebviewActivity.class);
				intent.putExtra("position", InvestConstants.productId);
				intent.putExtra("status", InvestConstants.productStatus);
				intent.putExtra("needrefresh", true);

				startActivity(intent);
			}
		}
	}

	/**
	 * backToMain travels to the gesture password screen as key_forcegotomain.
	 */
	private void openGesturePassword(boolean backToMain) {
		Intent openGesturePWActiovity = new Intent(this,
				GesturePWActivity.class);
		openGesturePWActiovity.putExtra("key_forcegotomain",
				backToMain);
		startActivity(openGesturePWActiovity);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the plugin registry as well as handled here.
		com.ixtefen.plugin.utils.ActivityRegistry.onActivityResult(requestCode, resultCode, data);
		// Checked before the RESULT_OK test because 993 isn't RESULT_OK (-1); VerifyActivity
		// finishes with 993 after sign-up, and here that opens the gesture password screen and
		// closes this one.
		if (991 == requestCode
				&& 993 == resultCode) {
			openGesturePassword(true);
			this.finish();
		}
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == 9999
				&& ((MobileApplication) this.getApplication()).isLoggedOut())
			return;
		// 994 with ischeckupdate true closes this screen; a missing extra defaults to false, which
		// keeps it open.
		if (requestCode == 994 && data != null) {
			boolean ischeckupdate = data.getBooleanExtra("ischeckupdate",
					false);
			if (ischeckupdate) {
				finish();
			}
		} else if (requestCode == 112 && data != null) {
			// Request 112 returns the amounts and position for a quick investment; they are kept
			// in the public fields, the user is marked as identity-verified in "config", and the
			// quick-invest dialog opens with them.
			moneyLoan = data.getStringExtra("myMoneyLoan");
			minMoney = data.getStringExtra("myMin");
			position = data.getStringExtra("myPosition");

			FastInvestDialogFragment fastinvest = new FastInvestDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("money_loan", moneyLoan);
			bundle.putString("min", minMoney);
			bundle.putString("position", position);
			fastinvest.setArguments(bundle);

			// 保存是否实名，加入缓存
			CodecUtils.putInt(
					getContext(), "config",
							"idcard_passed", 1);// 设置为实名用户
			fastinvest.showDialog(
					getSupportFragmentManager(), "fastinvest", this);
		}
	}

	@Override
	protected void onDestroy() {

		// Undoes the registration made in onCreate; the update listener is also cleared on the way
		// out.
		this.unregisterReceiver(this.pushReceiver);
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}

	public int initAll() {

		return rootLayout.getHeight();


	}

	public RelativeLayout getRootLayout() {
		return rootLayout;
	}

	public int getNavigationBarHeight() {
		// getIdentifier returns 0 when no such system dimension exists, so the method then returns
		// 0 instead of throwing.
		int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (this.firstResume) {
			this.firstResume = false;
		}

		// When this flag is true, the next resume clears it and starts the confirmation for the
		// shared InvestConstants product; this class itself only ever resets it.
		if (this.pendingInvest) {
			this.pendingInvest = false;

			Intent intent = new Intent(getContext(),
					InvestConfirmActivity.class);
			intent.putExtra("investitem", InvestConstants.investItem);
			intent.putExtra("position", InvestConstants.productId);
			intent.putExtra("status", InvestConstants.productStatus);
			startInvestConfirm(InvestConstants.investItem, intent);

		}
		
		// Runs on every resume, the first one included.
		tabPageView.refresh();
	}

	/**
	 * Shows a loading view, posts the product id as pid to user/latestFix expecting a CouponVo,
	 * and only when the reply is a CouponVo attaches it to i as "coupon" and starts i; any other
	 * reply opens nothing. vo must be non-null, since its product id is read at once.
	 */
	public void startInvestConfirm(final InvestListItem vo, final Intent i) {
		ActivityUtils.showLoading(getSelf(), this.rootLayout);
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("user/latestFix");
		requestVo.type = "post";
		requestVo.context = getContext();
		requestVo.obj = CouponVo.class;
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("pid", vo.getProductID());

		RequestManager.request(requestVo,
				new Handler() {
					@Override
					public void handleMessage(android.os.Message msg) {

						if (msg.obj instanceof CouponVo) {

							CouponVo couponVo = (CouponVo) msg.obj;
							i.putExtra("coupon", couponVo);

							getContext().startActivity(i);
						}
					}
				}, getHandler());

	}

	boolean pendingInvest = false;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {

			try {
				// An absent tabindex gives -1 and skips selection; values above 2 are ignored by
				// selectTab.
				int tabindex = intent.getIntExtra("tabindex", -1);
				if (tabindex >= 0)
					selectTab(tabindex);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Each new intent starts with no pending launch, then goes through the same
			// notification and launch-intent handling as onCreate.
			this.pendingState = 0;

			Bundle bundle = intent.getExtras();
			boolean isNotifyOpen = false;
			if (bundle != null) {
				isNotifyOpen = bundle.getBoolean("isNotify");
			}
			if (isNotifyOpen) {
				handleNotifyExtras(bundle);
			} else {
				if (CodecUtils.isLaunchIntent(intent)) {
					if (GestureManager.isGestureEnabled(getSelf())) {
						this.pendingIntent = intent;
						this.pendingState = 1;
					} else {
						CodecUtils.handleLaunchIntent(getContext(), intent, getHandler());
					}
				}
			}
			// This flag only produces a log line.
			if (intent.getBooleanExtra("key_ignoretokenlose", false)) {
				AppLogger.log("onClick(mInvestLayout);");
			}

			// key_activityparam must hold a HashMap of strings, as the cast below assumes;
			// transmissionData then chooses one of four actions matching the four broadcasts in
			// broadcastCallback.
			if (bundle != null
					&& bundle.getSerializable("key_activityparam") != null) {
				activityParams = (HashMap<String, String>) bundle
						.getSerializable("key_activityparam");
				if (activityParams != null) {
					String transmissionData = activityParams
							.get("transmissionData");
					if (transmissionData == null)
						transmissionData = "";

					// A params map without that key matches none of the branches below.
					if (transmissionData.equals("FastInvest")) {

						Intent i = new Intent(getContext(),
								InvestConfirmActivity.class);
						i.putExtra("investitem", InvestConstants.investItem);
						i.putExtra("position", InvestConstants.productId);
						i.putExtra("status", InvestConstants.productStatus);
						startInvestConfirm(InvestConstants.investItem, i);

					}

					// firstInvestItem is dereferenced without a null check, so SpecialInvest must
					// already have set it.
					if (transmissionData.equals("FirstFastInvest")) {

						// 实例化Intent
						Intent i = new Intent(getContext(),
								InvestConfirmActivity.class);

						// 加载数据
						i.putExtra("investitem",
								SpecialInvest.firstInvestItem);
						i.putExtra("position",
								SpecialInvest.firstInvestItem
										.getProductID());
						i.putExtra("status",
								SpecialInvest.firstInvestItem.getStats());
						startInvestConfirm(
								SpecialInvest.firstInvestItem, i);
					}
					if (transmissionData.equals("FundFastInvest")) {
						Intent i = new Intent(getContext(),
								FundAppointmentConfirmActivity.class);
						// 加载数据
						i.putExtra("FundId",
								FundParams.fundId);
						i.putExtra("FundName",
								FundParams.fundName);
						// 开启页面
						getContext().startActivity(i);
					}
					if (transmissionData.equals("FundInvest")) {
						Intent i = new Intent(getContext(),
								FundDetailWebviewActivity.class);
						// 加载数据
						i.putExtra("FundId",
								FundFragment.fundId);
						i.putExtra("FundName",
								FundFragment.fundName);
						i.putExtra("FundStatus",
								FundFragment.fundStatus);
						// 开启页面
						getContext().startActivity(i);
					}
				}
			}
		}

	}

	/**
	 * Filled from the request 112 result in onActivityResult and passed on to the quick-invest
	 * dialog.
	 */
	public String moneyLoan;
	public String minMoney;
	public String position;

	/**
	 * The last params map received as key_activityparam in onNewIntent.
	 */
	public HashMap<String, String> activityParams;

	/**
	 * Dispatches on the action registered in onCreate. The two invest actions return early for a
	 * logged-out user and otherwise use startInvestConfirm with InvestConstants or
	 * SpecialInvest.firstInvestItem; the two fund actions open their screens straight from
	 * FundParams or FundFragment without a login check. An unknown action does nothing.
	 */
	RootActivity.BroadcastCallback broadcastCallback = new RootActivity.BroadcastCallback() {

		@Override
		public void onBroadcast(String role, Context context, Intent intent) {
			if (role.equals("com.galrono.firstp2p.fastinvest")) {

				if (((MobileApplication) TabMainActivity.this
						.getApplication()).isLoggedOut()) {
					return;
				}

				Intent i = new Intent(getContext(),
						InvestConfirmActivity.class);
				i.putExtra("investitem", InvestConstants.investItem);
				i.putExtra("position", InvestConstants.productId);
				i.putExtra("status", InvestConstants.productStatus);
				startInvestConfirm(InvestConstants.investItem, i);
			} else if (role.equals("com.galrono.firstp2p.firstfastinvest")) {
				if (((MobileApplication) TabMainActivity.this
						.getApplication()).isLoggedOut()) {
					return;
				}
				// 实例化Intent
				Intent i = new Intent(getContext(),
						InvestConfirmActivity.class);

				// 加载数据
				i.putExtra("investitem",
						SpecialInvest.firstInvestItem);
				i.putExtra("position",
						SpecialInvest.firstInvestItem
								.getProductID());
				i.putExtra("status",
						SpecialInvest.firstInvestItem.getStats());
				startInvestConfirm(
						SpecialInvest.firstInvestItem, i);
			} else if (role
					.equals("com.galrono.firstp2p.fundappointmentconfirm")) {
				Intent i = new Intent(getContext(),
						FundAppointmentConfirmActivity.class);
				// 加载数据
				i.putExtra("FundId", FundParams.fundId);
				i.putExtra("FundName",
						FundParams.fundName);
				// 开启页面
				getContext().startActivity(i);
			} else if (role.equals("com.galrono.firstp2p.funddetailwebview")) {
				Intent i = new Intent(getContext(),
						FundDetailWebviewActivity.class);
				// 加载数据
				i.putExtra("FundId",
						FundFragment.fundId);
				i.putExtra("FundName",
						FundFragment.fundName);
				i.putExtra("FundStatus",
						FundFragment.fundStatus);
				// 开启页面
				getContext().startActivity(i);
			}
		}

	};
}
