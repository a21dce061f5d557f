package com.ixtefen.plugin.activity;

import android.view.View;

/**
 * "确认解绑" of the credit card dialog: unbinds the card the dialog was opened for.
 */
class ConfirmUnbindClickListener implements View.OnClickListener
{
  final CreditCardClickListener listener;

  ConfirmUnbindClickListener(CreditCardClickListener paramListener)
  {
    this.listener = paramListener;
  }

  @Override
  public void onClick(View paramView)
  {
    this.listener.activity.unBankCard(this.listener.cardInfo.bankCardId);
  }
}
