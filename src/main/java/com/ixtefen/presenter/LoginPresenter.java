/*
 * Sends login parameters to LoginModel and handles the reply as its PresenterCallback. login
 * records the phone before the request so that onSuccess can store it once a token arrives. On
 * success the preferences are reset and refilled and the user is placed on the application.
 * Control then either goes to the password-change screen or is announced by local broadcast and
 * passed to the view.
 */
package com.ixtefen.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LoginBean;
import com.ixtefen.bean.LoginUrlParameBean;
import com.ixtefen.model.LoginModel;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.activity.ModifyLoginPwdActivity;
import com.ixtefen.view.interfaces.ILoginView;

public class LoginPresenter implements PresenterCallback {
	private static final String TAG = "LoginPresenter";

	private Context context;
	private LoginModel model;
	private ILoginView view;
	/**
	 * Phone number from the last login call, read in onSuccess, so login must run before the reply
	 * arrives.
	 */
	private String phone;

	public LoginPresenter(Context context, ILoginView mView) {

		this.context = context;
		this.view = mView;
		model = new LoginModel();
	}

	/**
	 * 登录
	 * 
	 * @param bean
	 *            登录参数
	 */
	public void login(LoginUrlParameBean bean) {
		phone = bean.getPhone();
		model.login(context, this, bean);
	}

	@Override
	public <T> void onSuccess(T result) {
		LogUtil.log(TAG + "onSuccess");
		LoginBean bean = (LoginBean) result;
		if (bean == null) {
			return;
		}

		if (!CommonUtil.isEmpty(bean.token)) {
			// Clearing comes first so the phone and token saved next are not wiped. Nothing is
			// cleared when the token is empty.
			PreferenceUtil.clear(context);
			// 登录手机号码保存到本地
			PreferenceUtil.savePhone(context, phone);
			// 令牌保存到本地
			PreferenceUtil.saveString(context, PreferenceUtil.tokenKey,
					bean.token);
		}

		if (!CommonUtil.isEmpty(bean.user.phone)) {
			IxteFenApplication.getInstance().setUser(bean.user);
			PreferenceUtil.saveString(context, PreferenceUtil.phoneKey,
					bean.user.phone);
		}

		// set_password为"1"时跳到修改登录密码页面
		if (TextUtils.equals("1", bean.set_password)) {
			ModifyLoginPwdActivity.LaunchSelf(context);
		} else {
			// Only this branch notifies listeners and the view; when set_password equals "1",
			// neither the broadcast nor loginSuccess happens.
			Intent intent = new Intent("BroadCast_Action_Login");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("loginBean", bean);
			intent.putExtra("isFromLogin", true);

			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

			ILoginView view = (ILoginView) this.view;
			view.loginSuccess(bean);
		}
	}

	@Override
	public <T> void onFail(T result) {
		LogUtil.log(TAG + "onFail");
		BaseBean bean = (BaseBean) result;
		// A null failure reply is logged above but does not reach loginFail.
		if (bean == null) {
			return;
		}

		view.loginFail(bean);
	}

}
