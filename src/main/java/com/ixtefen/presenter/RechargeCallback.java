/*
 * Relays a plain recharge request's outcome unchanged to the presenter's view via
 * bankDepositRechargeSuccess or bankDepositRechargeFail.
 */
package com.ixtefen.presenter;

class RechargeCallback implements PresenterCallback
{
	final BankDepositPresenter presenter;

	RechargeCallback(final BankDepositPresenter presenter)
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
