/*
 * Sends new login password parameters through SetLoginPasswordModel, and on success stores the
 * session much as a login does. The phone comes from the parameter's content and is kept until the
 * reply. Token, phone, user and account are saved in preferences or on the application, fragments
 * are refreshed, and only then is the view told of success. Failures with a non-null body go to
 * setLoginPasswordFail.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.SetLoginPasswordBean;
import com.ixtefen.model.NoticeInfo;
import com.ixtefen.model.SetLoginPasswordModel;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.interfaces.ISetLoginPasswordView;

public class SetLoginPasswordPresenter implements PresenterCallback {
	private static final String TAG = "SetLoginPasswordPresenter";

	private Context context;
	private SetLoginPasswordModel model;
	private ISetLoginPasswordView view;
	private String phone;

	public SetLoginPasswordPresenter(Context context, ISetLoginPasswordView mView) {

		this.context = context;
		this.view = mView;
		model = new SetLoginPasswordModel();
	}

	/**
	 * 设置登录密码
	 * 
	 * @param bean
	 *            设置登录密码参数
	 */
	public void setLoginPassword(NoticeInfo bean) {
		// Saved before the request so that onSuccess can write it after clearing preferences.
		phone = bean.getContent();
		model.setLoginPassword(context, this, bean);
	}

	@Override
	public <T> void onSuccess(T result) {
		LogUtil.log(TAG + "onSuccess");
		SetLoginPasswordBean bean = (SetLoginPasswordBean) result;
		if (bean == null) {
			return;
		}

		// 清除授权,保存手机号和token
		if (!CommonUtil.isEmpty(bean.token)) {
			// Cleared only when a token comes back; otherwise the existing preferences, including
			// the old token, remain.
			PreferenceUtil.clear(context);
			// 登录手机号码保存到本地
			PreferenceUtil.savePhone(context, phone);
			// 令牌保存到本地
			PreferenceUtil.saveString(context, PreferenceUtil.tokenKey,
					bean.token);
		}

		if (bean.user != null && !CommonUtil.isEmpty(bean.user.phone)) {
			PreferenceUtil.saveString(context, PreferenceUtil.phoneKey,
					bean.user.phone);
		}

		// 把user, account保存到UcfWalletApplication
		if (bean.user != null) {
			((IxteFenApplication) ((Activity) context).getApplication())
					.setUser(bean.user);
		}
		if (bean.account != null) {
			((IxteFenApplication) ((Activity) context).getApplication())
					.setAccount(bean.account);
		}
		
		// Runs after user and account are set on the application and before the view callback. The
		// casts above require the context to be an Activity.
		IxteFenApplication.getInstance().refreshFragments();
		
		view.setLoginPasswordSuccess(bean);
	}

	@Override
	public <T> void onFail(T result) {
		LogUtil.log(TAG + "onFail");
		BaseBean bean = (BaseBean) result;

		if (bean == null) {
			return;
		}

		view.setLoginPasswordFail(bean);
	}

}
