package com.ixtefen.plugin.activity;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.model.WalletTradeRecordModel;
import com.ixtefen.plugin.request.ModelCallback;
import com.ixtefen.plugin.views.WalletToast;

/**
 * Result of a trade record page. A refresh (paging 1) replaces the list, a load-more (paging 2)
 * appends to it; a page shorter than pageSize means there is nothing more to load. Either way the
 * screen's handler then ends the pull animation (message 2 after a refresh, 1 after a load-more).
 */
class TradeRecordPageCallback extends ModelCallback
{
  final WXWalletTradeRecordActivity activity;
  final int paging;

  TradeRecordPageCallback(WXWalletTradeRecordActivity paramActivity, int paramPaging)
  {
    this.activity = paramActivity;
    this.paging = paramPaging;
  }

  private void finish()
  {
    this.activity.myHandler.sendEmptyMessage(this.paging == 1 ? 2 : 1);
  }

  @Override
  public void onFailure(BaseModel baseModel)
  {
    if (baseModel != null)
    {
      WalletToast.makeText(this.activity, baseModel.getRespMsg());
    }
    finish();
  }

  @Override
  public <T> void onModel(T modelObj)
  {
    WalletTradeRecordModel model = (WalletTradeRecordModel)modelObj;
    if (this.paging == 1)
    {
      this.activity.dataList.clear();
    }
    int received = 0;
    if (model != null && model.tradeRecordList != null)
    {
      received = model.tradeRecordList.size();
      this.activity.dataList.addAll(model.tradeRecordList);
    }
    this.activity.pageOffset = this.activity.dataList.size();
    this.activity.pullListView.setPullLoadEnable(received >= this.activity.pageSize);
    finish();
  }
}
