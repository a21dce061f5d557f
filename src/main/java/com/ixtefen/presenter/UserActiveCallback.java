/*
 * Relays the user activation outcome to the presenter's view, passing the raw result to
 * userActiveSuccess or userActiveFail.
 */
package com.ixtefen.presenter;

class UserActiveCallback implements PresenterCallback
{
	final UserActivePresenter presenter;

	UserActiveCallback(final UserActivePresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		presenter.view.userActiveSuccess(arg);
	}

	@Override
	public <T> void onFail(T arg)
	{
		presenter.view.userActiveFail(arg);
	}
}
