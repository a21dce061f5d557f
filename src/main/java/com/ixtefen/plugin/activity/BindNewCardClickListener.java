package com.ixtefen.plugin.activity;

import android.view.View;

/**
 * "I know" of the debit card dialog: a debit card is changed by binding a new one, so the binding
 * page opens.
 */
class BindNewCardClickListener implements View.OnClickListener
{
  final DebitCardClickListener listener;

  BindNewCardClickListener(DebitCardClickListener paramListener)
  {
    this.listener = paramListener;
  }

  @Override
  public void onClick(View paramView)
  {
    this.listener.activity.bindBankCard();
  }
}
