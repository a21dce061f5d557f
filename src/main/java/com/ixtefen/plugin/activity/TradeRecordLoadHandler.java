/*
 * Finishes a page load: for message 1 (load more) or 2 (refresh) it refreshes the adapter and
 * stops the matching list indicator. It then updates the empty view, reopens the activity's
 * request guard and closes the progress dialog.
 */
package com.ixtefen.plugin.activity;

import android.os.Handler;
import android.os.Message;

class TradeRecordLoadHandler extends Handler {
    final WXWalletTradeRecordActivity activity;

    TradeRecordLoadHandler(WXWalletTradeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // load more finished
                activity.adapter.notifyDataSetChanged();
                activity.pullListView.stopLoadMore();
                break;
            case 2: // refresh finished
                activity.adapter.notifyDataSetChanged();
                activity.pullListView.stopRefresh();
                break;
            default:
                // Other codes return before the shared cleanup, so the request guard stays closed.
                return;
        }
        activity.resetNoDateView();
        activity.setNextBtnClickable(true);
        activity.closeProgressDialog();
    }
}
