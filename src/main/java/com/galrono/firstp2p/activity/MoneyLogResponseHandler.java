/*
 * Handles one page of money log records for MoneyLogActivity. Offset 0 resets the records and
 * header data, later pages append, and only the newly added range goes to handleLoadedPage.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.MoneyLogItem;

import java.util.List;

/**
 * 资金记录一页到达：首页（offset 0）替换原列表，后续页追加；插入月份标题；不足一页时不再加载更多。
 */
public class MoneyLogResponseHandler extends RequestManager.RequestListener {

    private static final int PAGE_SIZE = 20;

    private final MoneyLogActivity activity;
    private final int offset;

    public MoneyLogResponseHandler(MoneyLogActivity activity, Context context, int offset) {
        super(context);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onRequestFinished(Object result) {
        activity.finishLoading();
        if (activity.isDestory()) {
            return;
        }
        if (offset == 0) {
            activity.moneyLogs.clear();
            // Header positions and month labels are cleared together with the records, so a reload
            // starts without headers from the earlier list.
            activity.headerPositions.clear();
            activity.monthLabels.clear();
        }
        // count is taken before appending, so it is the start index of the new page. For example,
        // with 20 rows already loaded, the next page starts at index 20.
        int count = activity.moneyLogs.size();
        List<MoneyLogItem> page = RequestManager.itemsOf(result, MoneyLogItem.class);
        activity.moneyLogs.addAll(page);
        int added = page.size();
        if (activity.moneyLogs.isEmpty()) {
            activity.updateEmptyView(true);
            return;
        }
        activity.updateEmptyView(false);
        if (added > 0) {
            activity.handleLoadedPage(count);
        }
        activity.setupAdapter();
        // Pages here hold 20 items, so only a full page of 20 keeps loading more enabled.
        activity.listView.setPullLoadEnable(added >= PAGE_SIZE);
    }
}
