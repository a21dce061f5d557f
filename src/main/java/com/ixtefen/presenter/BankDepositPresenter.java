/*
 * Drives the bank deposit screen. Each public action hands the stored context and a new
 * single-purpose callback to one DepositModel, and those callbacks report back through the
 * package-visible view field. Wealth refresh goes to a lazily created WealthPresenter that has no
 * view, so its result only updates application-level state.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.model.DepositModel;
import com.ixtefen.util.DialogUtils;
import com.ixtefen.view.interfaces.IBankDepositView;

public class BankDepositPresenter
{
	private Context context;
	private DepositModel model;
	/**
	 * Package-visible so the callback classes in this package can call the view directly.
	 */
	IBankDepositView view;
	private WealthPresenter wealthPresenter;

	public BankDepositPresenter(Context context, IBankDepositView view)
	{
		this.context = context;
		this.view = view;
		model = new DepositModel();
	}

	public void openAccountAuth()
	{
		model.authDeposit(context, new AuthCallback(this));
	}

	public void openNoPwdAuth()
	{
		model.authDepositNoPassword(context, new NoPwdAuthCallback(this));
	}

	public void recharge(String amount)
	{
		model.charge(context, amount, new RechargeCallback(this));
	}

	public void rechargeWithType(String amount, int type)
	{
		model.chargeWithType(context, amount, type, new RechargeWithTypeCallback(this));
	}

	public void refreshWealth()
	{
		// Built once on first use; the null view means the loaded wealth only updates application
		// state and no screen is notified.
		if (wealthPresenter == null)
			wealthPresenter = new WealthPresenter(context, null);
		wealthPresenter.loadWealth(IxteFenApplication.getInstance().getToken2());
	}

	public void queryAccount(String amount)
	{
		model.chargeReturn(context, amount);
	}

	public void unbindAccount(String amount)
	{
		model.cashReturn(context, amount);
	}

	public void showOpenAccountDialog(Context context, int openType)
	{
		// openType goes to DialogButtonListener: 0 starts account authorization, 1 starts
		// password-free authorization, and any other value does nothing.
		DialogUtils.showDialog(context, "开通银行存管账户", "示例平台资金账户全面升级，请先开通银行存管账户，完成后，即可进行充值、提现、投资等操作", "", "立即开通", null, new DialogButtonListener(this, openType), true, new EmptyDialogListener(this));
	}
}
