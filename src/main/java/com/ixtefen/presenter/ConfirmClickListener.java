/*
 * Click handler that calls activate on the UserActivePresenter it was built with, whichever view
 * was clicked.
 */
package com.ixtefen.presenter;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
	final UserActivePresenter presenter;

	ConfirmClickListener(final UserActivePresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onClick(View view)
	{
		presenter.activate();
	}
}
