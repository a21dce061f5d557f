/*
 * Relays a typed recharge request's outcome to the same view methods as a plain recharge, so the
 * view cannot tell the two apart.
 */
package com.ixtefen.presenter;

class RechargeWithTypeCallback implements PresenterCallback
{
	final BankDepositPresenter presenter;

	RechargeWithTypeCallback(final BankDepositPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		presenter.view.bankDepositRechargeSuccess(arg);
	}

	@Override
	public <T> void onFail(T arg)
	{
		presenter.view.bankDepositRechargeFail(arg);
	}
}
