/*
 * Application singleton that holds the signed-in session for the whole process and sets up push,
 * analytics and feedback when the process starts. onCreate stores the application context in a
 * static field so getInstance and getAppContext work from anywhere. It also configures the push
 * agent with the message and click handlers below, and registers one receiver for screen and
 * login/logout broadcasts. Token, identity and bank card are read lazily, first from memory and
 * then from preferences or the current UserBean. setUser adds a push alias for the user once push
 * registration has an id, and logout clears the session, flags fragments for refresh and removes
 * that alias in a background task.
 */
package com.ixtefen;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.bean.TipsBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.bean.UserStatisticsBean;
import com.ixtefen.util.ActivityStack;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.GestureUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.fragment.BaseFragment;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

public class IxteFenApplication extends Application {

	/**
	 * Tag passed to LogUtil when an alias has been added.
	 */
	String logTag = "umengtag";
	Handler handler = new Handler();

	/**
	 * Set in onCreate; getInstance casts it back to this class, so both static accessors return
	 * null if used before onCreate has run.
	 */
	static Context appContext;
	/**
	 * Static, so it is loaded once by the first getPackageInfo call and reused afterwards.
	 */
	private static PackageInfo packageInfo;
	private AccountBean account;
	private UserBean user;
	private UserStatisticsBean userStatistics;
	private TipsBean tips;
	private LicaiBean.Licai_plus licaiPlus;
	FragmentManager fragmentManager;
	/**
	 * Reset to false on every start in onCreate; only setAppReady turns it on.
	 */
	private boolean appReady;
	private boolean pinVerified;
	public boolean gestureLockEnabled;// 是否启用手势密码
	public static boolean debugMode;
	int activityCount;


	/**
	 * In-memory copy of the login token; while it is null or empty, getToken2 reloads it from
	 * preferences.
	 */
	String token;
	/**
	 * Null means not loaded yet: each getCached getter fills its field from preferences on first
	 * use, and each clearCached method writes an empty string there and sets the field back to
	 * null.
	 */
	private String cachedRealName;
	private String cachedBankName;
	private String cachedCardType;
	private String cachedPhone;
	private String cachedSafeToken;

	/**
	 * Filled from the current user's idno by getIdentity when empty, and nulled by logout.
	 */
	private String identity;
	/**
	 * Recomputed from the user's bank on each getBankCardNo call, but kept unchanged when there is
	 * no user or no bank object.
	 */
	private String bankCardNo;
	/**
	 * Preferences hold the real value for this flag and for identityVerified; their getters
	 * re-read preferences on every call, so these fields only mirror the stored value.
	 */
	private boolean paymentPasswordSet; //是否已设置支付密码
	private boolean identityVerified; // 是否已验证身份证号码
	private String sessionKey; // 验证支付密码产生的密钥
	private String loginPhone; // 登录账号的手机号
	private String accountSecret;
	private String tradeToken;
	private String bindCode;   //绑卡的凭据
	private String deviceId;   //设备号
	private String deviceModel;   //设备型号
	String inviteCode; // 邀请码
	private boolean newUser; // 是否新用户
	private boolean gestureVerified; // 手势密码验证通过

	/**
	 * NotificationMessageHandler uses this id both to create the channel and to build
	 * notifications on it, so one value serves both steps.
	 */
	String notificationChannelId = "10001";
	String notificationChannelName = "channel_cql";

	private PushAgent pushAgent;

	/**
	 * Filled lazily by getScreenSizes and kept for the life of the process.
	 */
	static int[] screenSizes;

	@Override
	public void onCreate() {
		super.onCreate();

		// Must run first, since getInstance, getAppContext and the preference calls below depend
		// on it.
		appContext = getApplicationContext();

		appReady = false;
		
		// 启动时清除旧的Key
		if (PreferenceUtil.contains(appContext,
				PreferenceUtil.KEY_OBSOLETE)) {
			PreferenceUtil.remove(appContext, PreferenceUtil.KEY_OBSOLETE);
		}
		PreferenceUtil.put(appContext, PreferenceUtil.KEY_APP_STARTED,
				true);
		PreferenceUtil.put(appContext, PreferenceUtil.KEY_LAST_TIME,0L);
		/**重置首页初始变量**/
		MainActivity.setIndexInit();
		// 设置友盟访问持续时间
		MobclickAgent.setSessionContinueMillis(1000 * 30);
		// 检视线上配置参数
		MobclickAgent.updateOnlineConfig(appContext);
		AnalyticsConfig.enableEncrypt(true);

		// Registration completes asynchronously through DeviceTokenCallback; setUser adds an alias
		// only once getRegistrationId is non-empty.
		pushAgent = PushAgent.getInstance(this);

		pushAgent.register(new DeviceTokenCallback(IxteFenApplication.this));

		// Push counts as enabled when the preference has never been written, and the stored choice
		// is reapplied on every launch.
		boolean isEnabled = (boolean) PreferenceUtil.get(this, PreferenceUtil.KEY_PUSH_ENABLED, true);

		if (isEnabled) {
			pushAgent.enable(new PushEnableCallback(IxteFenApplication.this));
		} else {
			pushAgent.disable(new PushDisableCallback(IxteFenApplication.this));
		}

		pushAgent.setDebugMode(false);

		FeedbackAPI.init(this,"YOUR_FEEDBACK_APP_KEY");

		// Incoming messages and notifications are built by NotificationMessageHandler, and taps on
		// them are routed to NotificationClickHandler.
		NotificationMessageHandler messageHandler = new NotificationMessageHandler(IxteFenApplication.this);
		pushAgent.setMessageHandler(messageHandler);

		NotificationClickHandler clickHandler = new NotificationClickHandler(IxteFenApplication.this);


		pushAgent.setNotificationClickHandler(clickHandler);

		//监听程序前后台状态
		registerActivityLifecycleCallbacks(this.lifecycleCallbacks);

		//注册广播
		final IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);

		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BroadCast_Action_Login");
		intentFilter.addAction("BroadCast_Action_Logout");
		intentFilter.addAction("BroadCast_Action_Clear_Token");
		intentFilter.addAction("broadcast_action_invite");

		// One receiver gets screen on/off from the system and the login, logout, clear-token and
		// invite actions from the local broadcast manager, so unregisterReceivers has to undo both
		// registrations.
		registerReceiver(loginReceiver,screenFilter);
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(loginReceiver, intentFilter);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		/**重置首页初始变量**/
		MainActivity.setIndexInit();

		LogUtil.log("#####退出");
	}

	public void unregisterReceivers() {
		// Android throws IllegalArgumentException if this receiver is not currently registered, so
		// this must run at most once after onCreate.
		unregisterReceiver(loginReceiver);
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(loginReceiver);
	}
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Field initializers run when the object is constructed, before onCreate, so this listener and
	 * loginReceiver already exist when onCreate registers them even though they are declared below
	 * it.
	 */
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new AppLifecycleListener(this);
	private final BroadcastReceiver loginReceiver = new AppBroadcastReceiver(this);

	public PackageInfo getPackageInfo() {
		if (packageInfo == null) {
			packageInfo = CommonUtil.getPackageInfo(this);
		}
		return packageInfo;
	}

	public static IxteFenApplication getInstance() {
		return (IxteFenApplication) appContext;
	}

	/**
	 * True when a token is in memory or stored in preferences, because getToken2 falls back to the
	 * stored one.
	 */
	public boolean hasToken() {
		return !TextUtils.isEmpty(getToken2());
	}

	public boolean hasIdentity() {
		return !TextUtils.isEmpty(getIdentity());
	}

	/**
	 * An open_account value of "0" counts as no account; any other value, null included, counts as
	 * an opened account once an AccountBean is set.
	 */
	public boolean hasAccount() {
		return getAccount() != null && !TextUtils.equals("0", getAccount().open_account);
	}

	public boolean hasBankCard() {
		return !TextUtils.isEmpty(getBankCardNo());
	}

	/**
	 * Clears the token, identity, bank card and gesture password in memory and in preferences,
	 * then sends a local logout broadcast before flagging fragments for refresh.
	 */
	public void logout() {
		token = null;
		identity = null;
		bankCardNo = null;
		// 清除保存的Token
		PreferenceUtil.put(this, PreferenceUtil.KEY_TOKEN, "");
		GestureUtils.clearGesturePassword(this);
		GestureUtils.clearGestureState(this);

		// 发送登出广播
		Intent intent = new Intent("BroadCast_Action_Logout");
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
		refreshFragments();
		// The alias removal needs user.user_id, so it is started before user is set to null below;
		// any exception from starting the task is swallowed.
		try {
			if(user != null)
			new RemoveAliasTask(user.user_id, ApiUrls.APP_PREFIX).execute();
		}catch (Exception e){}
		user = null;
		
		clearCachedBankName();
		clearCachedPhone();
		clearCachedCardType();
		clearCachedRealName();
		clearCachedSafeToken();
	}

	/**
	 * Clears the same token, identity, bank card and gesture data as logout but sends no broadcast
	 * and keeps user and the cached values; it finishes every activity in ActivityStack and
	 * relaunches MainActivity in a new task.
	 */
	public void logoutAndRestart() {
		token = null;
		identity = null;
		bankCardNo = null;
		// 清除保存的Token
		PreferenceUtil.put(this, PreferenceUtil.KEY_TOKEN, "");
		GestureUtils.clearGesturePassword(this);
		GestureUtils.clearGestureState(this);

		ActivityStack.finishAll();
		MainActivity.LaunchSelfWithNewTask(IxteFenApplication.appContext);
		refreshFragments();
		try {
			if(user != null)
			new RemoveAliasTask(user.user_id, ApiUrls.APP_PREFIX).execute();
		}catch (Exception e){}
	}

	public static int[] getScreenSizes() {
		if (screenSizes == null) {
			screenSizes = CommonUtil.getScreenSize(appContext);
		}
		return screenSizes;
	}

	public void setAccount(AccountBean account) {
		this.account = account;
	}

	public TipsBean getTips() {
		return tips;
	}

	public void setTips(TipsBean tips) {
		this.tips = tips;
	}

	public void setPinVerified(boolean pinVerified) {
		this.pinVerified = pinVerified;
	}

	public boolean isPinVerified() {
		return pinVerified;
	}

	public AccountBean getAccount() {
		return account;
	}

	// Not getUser()/getDeviceId(): Context already has those (returning UserHandle and int).
	public UserBean getUserBean() {
		return user;
	}

	public void setUser(UserBean userBean) {
		// If the new user data has no bank, the bank from the previous user object of the same
		// account is carried over so hasBankCard stays true.
		if (userBean.bank == null && this.user != null && TextUtils.equals(userBean.user_id, this.user.user_id)) {
			userBean.bank = this.user.bank;
			user = userBean;
		} else {
			user = userBean;
		}
		// Real name and user id are written only when non-empty, so an empty value leaves the
		// previously stored one in place.
		if(userBean != null && !CommonUtil.isEmpty(userBean.realname))
		PreferenceUtil.put(this, PreferenceUtil.KEY_REAL_NAME, userBean.realname);
		if(userBean != null && !CommonUtil.isEmpty(userBean.user_id))
		PreferenceUtil.put(this, PreferenceUtil.KEY_USER_ID, userBean.user_id);
		
		// The alias uses the new user id with ApiUrls.APP_PREFIX as its type; it is skipped while
		// push registration has no id yet, and any exception here is ignored.
		try {
			if(TextUtils.isEmpty(pushAgent.getRegistrationId())) {
				LogUtil.log("未注册，不能添加友盟ALIAS");
			} else {
				new SetAliasTask(userBean.user_id,ApiUrls.APP_PREFIX).execute();
			}
		}catch (Exception e){}
	}

	public UserStatisticsBean getUserStatistics() {
		return userStatistics;
	}

	public LicaiBean.Licai_plus getLicaiPlus() {
		return licaiPlus;
	}

	public void setLicaiPlus(LicaiBean.Licai_plus licaiPlus) {
		this.licaiPlus = licaiPlus;
	}

	public void setUserStatistics(UserStatisticsBean userStatistics) {
		this.userStatistics = userStatistics;
	}

	/**
	 * Preferences are read only while the in-memory token is empty, and the log masks a present
	 * token as "***".
	 */
	public String getToken2() {
		if (TextUtils.isEmpty(token)) {
			token = (String) PreferenceUtil.get(this,
					PreferenceUtil.KEY_TOKEN, "");
		}
		LogUtil.log("getToken()--->token:" + (TextUtils.isEmpty(token) ? "empty" : "***"));
		return token;
	}

	/**
	 * Once filled from the user's idno, the value stays even if a different user is set later,
	 * until logout nulls it.
	 */
	public String getIdentity() {
		if (TextUtils.isEmpty(identity)) {
			if (getUserBean() != null && !CommonUtil.isEmpty(getUserBean().idno)) {
				identity = getUserBean().idno;
			}
		}
		LogUtil.log("getUserName()--->identity:" + (TextUtils.isEmpty(identity) ? "empty" : "***"));
		return identity;
	}

	/**
	 * Three cases: a bank with a card number copies that number, a bank without one gives "", and
	 * no user or no bank object leaves the previous value (null after logout).
	 */
	public String getBankCardNo() {
		if (getUserBean() != null && getUserBean().bank != null && !CommonUtil.isEmpty(getUserBean().bank.bank_card_no)) {
			bankCardNo = getUserBean().bank.bank_card_no;
		}else if (getUserBean() != null && getUserBean().bank != null && CommonUtil.isEmpty(getUserBean().bank.bank_card_no)){
			bankCardNo = "";
		}
		LogUtil.log("getUserBankCard()--->bindCard:"+ (TextUtils.isEmpty(bankCardNo) ? "empty" : "***"));
		return bankCardNo;
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/**
	 * Does nothing until setFragmentManager has been called; every fragment the manager holds is
	 * cast to BaseFragment and flagged with isNeedRefresh, so the manager must hold only
	 * BaseFragment instances.
	 */
	public void refreshFragments() {
		if (fragmentManager != null) {
			MainActivity.setIndexByPre();

			List<Fragment> fragments = this.fragmentManager.getFragments();
			for (int i = 0; i < fragments.size(); i++) {
				BaseFragment fragment = (BaseFragment) fragments.get(i);
				if (fragment != null) {
					fragment.isNeedRefresh = true;
				}
			}
		}
	}
	
	/**
	 * Compares exact class names, so a subclass of clas is not flagged.
	 */
	public void refreshFragment(Class clas) {
		if (fragmentManager != null) {

			List<Fragment> fragments = this.fragmentManager.getFragments();
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment.getClass().getName().equals(clas.getName())) {
					((BaseFragment) fragment).isNeedRefresh = true;
				}
			}
		}
	}
	
	/**
	 * Returns the first fragment whose class name equals that of clas, or null when none matches
	 * or no manager is set.
	 */
	public BaseFragment findFragment(Class clas) {
		if (fragmentManager != null) {
			List<Fragment> fragments = this.fragmentManager.getFragments();
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment.getClass().getName().equals(clas.getName())) {
					return (BaseFragment) fragment;		
				}
			}
		}
		return null;
	}

	public boolean isGestureVerified() {
		return gestureVerified;
	}

	public void setGestureVerified(boolean pinVerified) {
		this.gestureVerified = pinVerified;
	}

	public boolean isAppReady() {
		return this.appReady;
	}

	public void setAppReady(boolean ready) {
		this.appReady = ready;
	}

	/**
	 * Reads preferences on every call, so a value written elsewhere through PreferenceUtil is
	 * picked up.
	 */
	public boolean isPaymentPasswordSet() {
		this.paymentPasswordSet = (Boolean) PreferenceUtil.get(this,
				PreferenceUtil.KEY_PAY_PASSWORD_SET,
				false);
		return this.paymentPasswordSet;
	}

	public void setPaymentPasswordSet(boolean set) {
		PreferenceUtil.put(this,
				PreferenceUtil.KEY_PAY_PASSWORD_SET,
				set);
		this.paymentPasswordSet = set;
	}

	/**
	 * Uses the same read-through pattern as isPaymentPasswordSet.
	 */
	public boolean isIdentityVerified() {
		this.identityVerified = (Boolean) PreferenceUtil.get(this,
				PreferenceUtil.KEY_IDENTITY_VERIFIED,
				false);
		return this.identityVerified;
	}

	public void setIdentityVerified(boolean verified) {
		PreferenceUtil.put(this,
				PreferenceUtil.KEY_IDENTITY_VERIFIED,
				verified);
		this.identityVerified = verified;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getLoginPhone() {
		return this.loginPhone;
	}

	public void setLoginPhone(String loginPhone) {
		this.loginPhone = loginPhone;
	}
	
	public String getAccountSecret(){
		return this.accountSecret;
	}
	
	public void setAccountSecret(String accountSecret) {
		this.accountSecret = accountSecret;
	}

	public String getTradeToken() {
		return tradeToken;
	}

	public void setTradeToken(String tradeToken) {
		this.tradeToken = tradeToken;
	}

	public String getBindCode() {
		return bindCode;
	}

	public void setBindCode(String bindCode) {
		this.bindCode = bindCode;
	}

	public String getDeviceNo() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public boolean isNewUser() {
		return this.newUser;
	}

	public void setNewUser(boolean newUser) {
		this.newUser = newUser;
	}

	public String getCachedBankName() {
		if (cachedBankName == null) {
			cachedBankName = (String) PreferenceUtil.get(this, PreferenceUtil.KEY_CACHED_BANK_NAME, "");
		}
		return cachedBankName;
	}
	
	public String getCachedRealName(){
		if (cachedRealName == null) {
			cachedRealName = (String) PreferenceUtil.get(this, PreferenceUtil.KEY_CACHED_REAL_NAME, "");
		}
		return cachedRealName;
	}
	
	public String getCachedCardType() {
		if (cachedCardType == null) {
			cachedCardType = (String) PreferenceUtil.get(this, PreferenceUtil.KEY_CACHED_CARD_TYPE, "");
		}
		return cachedCardType;
	}
	
	public String getCachedSafeToken(){
		if (cachedSafeToken == null) {
			cachedSafeToken = (String) PreferenceUtil.get(this, PreferenceUtil.KEY_CACHED_SAFE_TOKEN, "");
		}
		return cachedSafeToken;
	}
	
	public String getCachedPhone() {
		if (cachedPhone == null) {
			cachedPhone = (String) PreferenceUtil.get(this, PreferenceUtil.KEY_CACHED_PHONE, "");
		}
		return cachedPhone;
	}

	public void clearCachedRealName() {
		PreferenceUtil.put(this, PreferenceUtil.KEY_CACHED_REAL_NAME, "");
		cachedRealName = null;
	}
	public void clearCachedBankName() {
		PreferenceUtil.put(this, PreferenceUtil.KEY_CACHED_BANK_NAME, "");
		cachedBankName = null;
	}
	public void clearCachedCardType() {
		PreferenceUtil.put(this, PreferenceUtil.KEY_CACHED_CARD_TYPE, "");
		cachedCardType = null;
	}
	public void clearCachedPhone() {
		PreferenceUtil.put(this, PreferenceUtil.KEY_CACHED_PHONE, "");
		cachedPhone = null;
	}
	public void clearCachedSafeToken()
	{
		PreferenceUtil.put(this, PreferenceUtil.KEY_CACHED_SAFE_TOKEN, "");
		cachedSafeToken = null;
	}

	//设置别名任务
	class  SetAliasTask extends AsyncTask<Void,Void,Boolean>{
		
		/**
		 * Runs doSetAlias on a worker thread, and AsyncTask hands the result to onPostExecute on
		 * the main thread.
		 */
		@Override
		protected Boolean doInBackground(Void... voids) {
			return doSetAlias(voids);
		}

		@Override
		protected void onPostExecute(Boolean o) {
			onSetAliasResult((Boolean)o);
		}

		/**
		 * userId is fixed when the task is created, while doSetAlias also checks the outer user
		 * field at run time.
		 */
		String userId,aliasType;
		final IxteFenApplication application = IxteFenApplication.this;
		public SetAliasTask(String userId,String aliasType) {
			super();
			this.userId = userId;
			this.aliasType = aliasType;
		}

		// 该方法运行在后台线程中，因此不能调用UI线程中的组件，此处用于设置别名
		protected Boolean doSetAlias(Void... params) {
			// Returns false without calling the push agent when there is no current user, the user
			// has no id, or the task was given an empty id; user is read when the task runs, so a
			// logout that happens first stops the alias.
			if(user == null || CommonUtil.isEmpty(user.user_id) || CommonUtil.isEmpty(userId)) {
				return false;
			}

			try {
				// True only means the request reached the push agent without an exception; the
				// actual outcome arrives later through PushLogCallback.
				pushAgent.addAlias(userId, aliasType, new PushLogCallback(this));
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		}

		/**
		 * Only success is logged; a false result produces no output.
		 */
		protected void onSetAliasResult(Boolean successful) {
			if (Boolean.TRUE.equals(successful)) {
				LogUtil.log(logTag, "alias was set successfully");
			}
		}

	}

	//取消别名任务
	class  RemoveAliasTask extends AsyncTask<Void,Void,Boolean>{

		/**
		 * Runs doRemoveAlias on a worker thread and passes the outcome to onRemoveAliasResult on
		 * the main thread.
		 */
		@Override
		protected Boolean doInBackground(Void... voids) {
			return doRemoveAlias(voids);
		}

		@Override
		protected void onPostExecute(Boolean o) {
			onRemoveAliasResult((Boolean)o);
		}

		/**
		 * Captured at construction, so removal still has the id after logout has set user to null.
		 */
		String userId,aliasType;
		public RemoveAliasTask(String userId,String aliasType) {
			super();
			this.userId = userId;
			this.aliasType = aliasType;
		}

		// 该方法运行在后台线程中，因此不能调用UI线程中的组件，此处用于取消别名
		protected Boolean doRemoveAlias(Void... params) {

			try {
				// The alias removed is built from the userId and aliasType passed to the task.
				pushAgent.removeAlias(userId, aliasType, new PushNoopCallback(this));
				// As with adding, true means removeAlias returned without an exception;
				// PushNoopCallback receives the actual result.
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		}

		protected void onRemoveAliasResult(Boolean successful) {
			if (Boolean.TRUE.equals(successful)) {
				LogUtil.log("alias was set successfully.");
			}
		}

	}
}
