/*
 * Fetches the user's wealth data and, acting as its own callback, copies each non-null part
 * (statistics, user, account, tips) into the application object before notifying the view. The
 * view may be null, as when BankDepositPresenter creates one only to refresh shared state. Image
 * uploads use the same model but report to a callback the caller supplies.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.model.WealthModel;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IWealthView;

public class WealthPresenter implements PresenterCallback
{
	private static final String TAG = "WealthPresenter";
	private Context context;
	private WealthModel model;
	private IWealthView view;

	public WealthPresenter(Context context, IWealthView view)
	{
		this.context = context;
		this.view = view;
		model = new WealthModel();
	}

	public void loadWealth(String token)
	{
		model.fetchWealth(context, this, token);
	}

	public void uploadImage(String type, Bitmap bitmap, PresenterCallback callback)
	{
		model.uploadImage(context, type, bitmap, callback);
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		LogUtil.log(TAG + "onSuccess");
		WealthBean bean = (WealthBean) arg;
		if (bean != null)
		{
			// The context must be an Activity, since the application is reached through it; a null
			// part leaves the value stored earlier in place.
			if (bean.user_statistics != null)
				((IxteFenApplication) ((Activity) context).getApplication()).setUserStatistics(bean.user_statistics);
			if (bean.user != null)
				((IxteFenApplication) ((Activity) context).getApplication()).setUser(bean.user);
			if (bean.account != null)
				((IxteFenApplication) ((Activity) context).getApplication()).setAccount(bean.account);
			if (bean.tips != null)
				((IxteFenApplication) ((Activity) context).getApplication()).setTips(bean.tips);

			if (view != null)
				view.getDataSuccess(bean);
		}
	}

	@Override
	public <T> void onFail(T arg)
	{
		LogUtil.log(TAG + "onFail");
		BaseBean bean = (BaseBean) arg;
		if (bean != null)
		{
			if (view != null)
				view.getDataFail(bean);
		}
	}
}
