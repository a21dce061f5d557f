/*
 * Click listener with an empty handler; BankDepositPresenter passes it as the dialog's last
 * listener argument.
 */
package com.ixtefen.presenter;

import android.view.View;

class EmptyDialogListener implements View.OnClickListener
{
	final BankDepositPresenter presenter;

	EmptyDialogListener(final BankDepositPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onClick(View view)
	{
	}
}
