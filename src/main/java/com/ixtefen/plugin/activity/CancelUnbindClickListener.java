package com.ixtefen.plugin.activity;

import android.view.View;

import com.ixtefen.plugin.utils.DebugLog;

/**
 * "取消" of the credit card dialog: the dialog has closed and the card stays bound.
 */
class CancelUnbindClickListener implements View.OnClickListener
{
  final CreditCardClickListener listener;

  CancelUnbindClickListener(CreditCardClickListener paramListener)
  {
    this.listener = paramListener;
  }

  @Override
  public void onClick(View paramView)
  {
    DebugLog.logTagged("ouou", "unbind cancelled: " + this.listener.cardInfo.bankName);
  }
}
