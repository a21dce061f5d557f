/*
 * Runs the delayed usage logging for WXWalletMoreActivity. A message whose what equals
 * updateLogWhat and whose obj is non-null is cast to the app type string and passed to updataLog.
 * Other messages only reach the base handler.
 */
package com.ixtefen.plugin.activity;

import android.os.Handler;
import android.os.Message;

class UsageLogHandler extends Handler
{
  final WXWalletMoreActivity activity;

  UsageLogHandler(WXWalletMoreActivity paramWXWalletMoreActivity)
  {
    this.activity = paramWXWalletMoreActivity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if ((msg.what == this.activity.updateLogWhat) && (msg.obj != null))
      this.activity.updataLog((String)msg.obj);
    super.handleMessage(msg);
  }
}
