package com.ixtefen.plugin.activity;

import android.view.View;

/**
 * The title bar's back button of the trade record screen.
 */
class WXWalletTradeRecordActivity$1 implements View.OnClickListener
{
  final WXWalletTradeRecordActivity activity;

  WXWalletTradeRecordActivity$1(WXWalletTradeRecordActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.backBtnPressed();
  }
}
