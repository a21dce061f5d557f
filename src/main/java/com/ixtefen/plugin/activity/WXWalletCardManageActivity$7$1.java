package com.ixtefen.plugin.activity;

import android.view.View;

/**
 * "I know" of the debit card dialog: a debit card is changed by binding a new one, so the binding
 * page opens.
 */
class WXWalletCardManageActivity$7$1 implements View.OnClickListener
{
  final WXWalletCardManageActivity$7 listener;

  WXWalletCardManageActivity$7$1(WXWalletCardManageActivity$7 paramListener)
  {
    this.listener = paramListener;
  }

  @Override
  public void onClick(View paramView)
  {
    this.listener.activity.bindBankCard();
  }
}
