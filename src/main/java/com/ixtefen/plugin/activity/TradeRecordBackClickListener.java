package com.ixtefen.plugin.activity;

import android.view.View;

/**
 * The title bar's back button of the trade record screen.
 */
class TradeRecordBackClickListener implements View.OnClickListener
{
  final WXWalletTradeRecordActivity activity;

  TradeRecordBackClickListener(WXWalletTradeRecordActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.backBtnPressed();
  }
}
