/*
 * Handles a tap on the debit card row by showing a dialog with the qb_goto_bind string. The
 * dialog's listener, BindNewCardClickListener, receives this object, so it can reach the activity.
 */
package com.ixtefen.plugin.activity;

import android.view.View;

import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

class DebitCardClickListener
  implements View.OnClickListener
{
  final WXWalletCardManageActivity activity;

  DebitCardClickListener(WXWalletCardManageActivity paramWXWalletCardManageActivity)
  {
    this.activity = paramWXWalletCardManageActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    WalletUtils.showLoadingDialog(this.activity.context, ResourceLookup.getString2(this.activity.context, "qb_goto_bind"), new BindNewCardClickListener(this), false, "");
  }
}
