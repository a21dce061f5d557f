/*
 * Relays card-change results from the model to the owner's view, passing the argument to
 * changeCardSuccess or changeCardFail without checks or casting.
 */
package com.ixtefen.presenter;

class ChangeCardCallback implements PresenterCallback
{
	final BankDepositChangePresenter owner;

	ChangeCardCallback(final BankDepositChangePresenter owner)
	{
		this.owner = owner;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		owner.view.changeCardSuccess(arg);
	}

	@Override
	public <T> void onFail(T arg)
	{
		owner.view.changeCardFail(arg);
	}
}
