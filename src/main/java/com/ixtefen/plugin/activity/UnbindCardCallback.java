/*
 * Finishes an unbind request for WXWalletCardManageActivity. Either outcome closes the progress
 * dialog. Only success tells the activity registry that the cards changed and reloads the card
 * list, so the layouts match the server's list.
 */
package com.ixtefen.plugin.activity;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.request.ModelCallback;
import com.ixtefen.plugin.utils.ActivityRegistry;

class UnbindCardCallback extends ModelCallback
{
  final WXWalletCardManageActivity activity;

  UnbindCardCallback(WXWalletCardManageActivity paramWXWalletCardManageActivity)
  {
    this.activity = paramWXWalletCardManageActivity;
  }

  @Override
  public void onFailure(BaseModel baseModel)
  {
    this.activity.closeProgressDialog();
  }

  @Override
  public <T> void onModel(T modelObj)
  {
    this.activity.closeProgressDialog();
    BaseModel model = (BaseModel)modelObj;
    ActivityRegistry.getInstance().notifyCardChanged();
    this.activity.getData();
  }
}
