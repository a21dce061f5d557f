package com.ixtefen.plugin.activity;

import android.view.View;

/**
 * "确认解绑" of the credit card dialog: unbinds the card the dialog was opened for.
 */
class WXWalletCardManageActivity$8$1 implements View.OnClickListener
{
  final WXWalletCardManageActivity$8 listener;

  WXWalletCardManageActivity$8$1(WXWalletCardManageActivity$8 paramListener)
  {
    this.listener = paramListener;
  }

  @Override
  public void onClick(View paramView)
  {
    this.listener.activity.unBankCard(this.listener.cardInfo.bankCardId);
  }
}
