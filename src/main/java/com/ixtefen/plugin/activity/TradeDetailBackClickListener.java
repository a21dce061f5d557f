package com.ixtefen.plugin.activity;

import android.view.View;

/**
 * The title bar's back button of the trade detail screen.
 */
class TradeDetailBackClickListener implements View.OnClickListener
{
  final WXWalletTradeDetailActivity activity;

  TradeDetailBackClickListener(WXWalletTradeDetailActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.backBtnPressed();
  }
}
