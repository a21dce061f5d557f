/*
 * Relays phone-change results from the model to the owner's view, passing the argument to
 * changePhoneSuccess or changePhoneFail without checks or casting.
 */
package com.ixtefen.presenter;

class ChangePhoneCallback implements PresenterCallback
{
	final BankDepositChangePresenter owner;

	ChangePhoneCallback(final BankDepositChangePresenter owner)
	{
		this.owner = owner;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		owner.view.changePhoneSuccess(arg);
	}

	@Override
	public <T> void onFail(T arg)
	{
		owner.view.changePhoneFail(arg);
	}
}
