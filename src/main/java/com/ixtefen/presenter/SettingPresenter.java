/*
 * Fetches account information with the token through AccountInfoModel and passes the reply to the
 * view. On success the reply is cast to WealthBean and its tips, when present, are stored on the
 * application, which requires the context to be an Activity. showSuccess is called even when the
 * bean is null.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.model.AccountInfoModel;
import com.ixtefen.view.interfaces.ISettingView;

public class SettingPresenter implements PresenterCallback {

	private Context context;
	private AccountInfoModel model;
	private ISettingView view;

	public SettingPresenter(Context context, ISettingView mView) {
		this.context = context;
		this.view = mView;
		model = new AccountInfoModel();
	}

	public void loadSetting(String token) {
		model.fetchAccountInfo(context, token, this);
	}

	@Override
	public <T> void onSuccess(T result) {

		WealthBean bean = (WealthBean) result;
		// 把tips保存到UcfWalletApplication
		if (bean != null && bean.tips != null) {
			((IxteFenApplication) ((Activity) context).getApplication())
					.setTips(bean.tips);
		}

		view.showSuccess(result);
	}

	@Override
	public <T> void onFail(T result) {
		view.showFail(result);
	}

}
