package com.ixtefen.plugin.activity;

import android.view.View;

/**
 * The title bar's back button of the trade detail screen.
 */
class WXWalletTradeDetailActivity$1 implements View.OnClickListener
{
  final WXWalletTradeDetailActivity activity;

  WXWalletTradeDetailActivity$1(WXWalletTradeDetailActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.backBtnPressed();
  }
}
