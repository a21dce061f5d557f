/*
 * Handles a tap on the credit card row by asking the user to confirm unbinding that card. Both
 * dialog button listeners receive this object, so they can reach the activity and the card it
 * holds.
 */
package com.ixtefen.plugin.activity;

import android.view.View;

import com.ixtefen.plugin.model.WalletCardInfoModel;
import com.ixtefen.plugin.utils.WalletUtils;

class CreditCardClickListener
  implements View.OnClickListener
{
  final WXWalletCardManageActivity activity;
  final WalletCardInfoModel cardInfo;

  CreditCardClickListener(WXWalletCardManageActivity paramWXWalletCardManageActivity, WalletCardInfoModel paramWalletCardInfoModel)
  {
    this.activity = paramWXWalletCardManageActivity;
    this.cardInfo = paramWalletCardInfoModel;
  }

  @Override
  public void onClick(View paramView)
  {
    WalletUtils.showConfirmDialog(this.activity.context, "提示：解绑后，如要添加新消费卡，需要重新进行验证", "取消", "确认解绑", new ConfirmUnbindClickListener(this), new CancelUnbindClickListener(this));
  }
}
