/*
 * Delivers the credit card fetch result to the GetRepaymentUrlView supplied for that request
 * rather than the presenter's own view; the stored presenter is never called.
 */
package com.ixtefen.presenter;

import com.ixtefen.view.interfaces.GetRepaymentUrlView;

class RepaymentUrlCallback implements PresenterCallback
{
	final WithDrawCashPresenter presenter;
	final GetRepaymentUrlView view;

	RepaymentUrlCallback(final WithDrawCashPresenter presenter, final GetRepaymentUrlView view)
	{
		this.presenter = presenter;
		this.view = view;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		view.getRepaymentUrlSuccess(arg);
	}

	@Override
	public <T> void onFail(T arg)
	{
		view.getRepaymentUrlFail(arg);
	}
}
