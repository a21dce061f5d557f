package com.ixtefen.plugin.activity;

import android.content.Intent;
import android.view.View;

/**
 * Pay button of an unpaid trade: opens its pay page; the page may close the detail screen when it
 * is done (isFromTradeDetail).
 */
class TradeDetailPayClickListener implements View.OnClickListener
{
  final WXWalletTradeDetailActivity activity;

  TradeDetailPayClickListener(WXWalletTradeDetailActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent intent = new Intent(this.activity, WalletWebAppActivity.class);
    intent.putExtra("url", this.activity.details.toPayUrl);
    intent.putExtra("title", this.activity.details.appName);
    intent.putExtra("isFromTradeDetail", true);
    this.activity.startActivity(intent);
  }
}
