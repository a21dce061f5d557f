/*
 * Click listener whose onClick does nothing, so taps on its view have no effect.
 */
package com.ixtefen.presenter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
	final UserActivePresenter presenter;

	EmptyClickListener(final UserActivePresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onClick(View view)
	{
	}
}
