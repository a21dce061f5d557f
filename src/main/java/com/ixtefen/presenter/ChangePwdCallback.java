/*
 * Relays password-change results from the model to the owner's view, passing the argument to
 * changePwdSuccess or changePwdFail without checks or casting.
 */
package com.ixtefen.presenter;

class ChangePwdCallback implements PresenterCallback
{
	final BankDepositChangePresenter owner;

	ChangePwdCallback(final BankDepositChangePresenter owner)
	{
		this.owner = owner;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		owner.view.changePwdSuccess(arg);
	}

	@Override
	public <T> void onFail(T arg)
	{
		owner.view.changePwdFail(arg);
	}
}
