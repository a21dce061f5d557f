/*
 * Dialog button handler that picks the authorization flow from the stored type: 0 starts account
 * authorization, 1 password-free authorization, and any other value does nothing.
 */
package com.ixtefen.presenter;

import android.view.View;

class DialogButtonListener implements View.OnClickListener
{
	final BankDepositPresenter presenter;
	final int type;

	DialogButtonListener(final BankDepositPresenter presenter, final int type)
	{
		this.presenter = presenter;
		this.type = type;
	}

	@Override
	public void onClick(View view)
	{
		if (type == 0)
			presenter.openAccountAuth();
		else if (type == 1)
			presenter.openNoPwdAuth();
	}
}
