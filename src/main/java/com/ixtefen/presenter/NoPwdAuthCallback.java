/*
 * Relays the password-free authorization outcome to the presenter's view, passing the raw result
 * to noPawdAuthSuccess or noPawdAuthFail.
 */
package com.ixtefen.presenter;

class NoPwdAuthCallback implements PresenterCallback
{
	final BankDepositPresenter presenter;

	NoPwdAuthCallback(final BankDepositPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		presenter.view.noPawdAuthSuccess(arg);
	}

	@Override
	public <T> void onFail(T arg)
	{
		presenter.view.noPawdAuthFail(arg);
	}
}
