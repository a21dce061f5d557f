/*
 * Relays the outcome of the deposit-model authorization request to the owning presenter's view,
 * passing the result object unchanged to authSuccess or authFail.
 */
package com.ixtefen.presenter;

class AuthCallback implements PresenterCallback
{
	final BankDepositPresenter presenter;

	AuthCallback(final BankDepositPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		presenter.view.authSuccess(arg);
	}

	@Override
	public <T> void onFail(T arg)
	{
		presenter.view.authFail(arg);
	}
}
