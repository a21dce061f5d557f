/*
 * Starts wallet login through WalletLoginModel with itself as callback, casting a success result
 * to WalletLoginBean and a failure to BaseBean before handing it to the view.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WalletLoginBean;
import com.ixtefen.model.WalletLoginModel;
import com.ixtefen.view.interfaces.WalletLoginView;

public class WalletLoginPresenter implements PresenterCallback
{
	private Context context;
	WalletLoginView view;
	private WalletLoginModel model;

	public WalletLoginPresenter(Context context, WalletLoginView view)
	{
		this.context = context;
		model = new WalletLoginModel();
		this.view = view;
	}

	public void login()
	{
		model.walletLogin(context, this);
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		// There is no null check here, so a null result reaches the view as null.
		view.walletLoginSuccess((WalletLoginBean) arg);
	}

	@Override
	public <T> void onFail(T arg)
	{
		view.walletLoginFail((BaseBean) arg);
	}
}
