/*
 * Receives the reply to the usage log request sent by WXWalletMoreActivity and only writes it to
 * the debug log. Neither outcome changes the screen, so a failed log has no visible effect for the
 * user.
 */
package com.ixtefen.plugin.activity;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.request.ModelCallback;
import com.ixtefen.plugin.utils.DebugLog;

class UsageLogCallback extends ModelCallback
{
  final WXWalletMoreActivity activity;

  UsageLogCallback(WXWalletMoreActivity paramWXWalletMoreActivity)
  {
    this.activity = paramWXWalletMoreActivity;
  }

  @Override
  public void onFailure(BaseModel baseModel)
  {
    DebugLog.logTagged("ouou", "日志返回失败base:" + baseModel);
  }

  @Override
  public <T> void onModel(T modelObj)
  {
    if (modelObj != null)
    {
      BaseModel localBaseModel = (BaseModel)modelObj;
      DebugLog.logTagged("ouou", "model.getRespMsg():" + localBaseModel.getRespMsg());
    }
  }
}
