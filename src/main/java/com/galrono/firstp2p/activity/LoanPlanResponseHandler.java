/*
 * Handles one page of the loan plan list. The offset given at creation decides whether the page
 * replaces or extends activity.incomeLogs. The activity then rebuilds month headers and the
 * adapter from that list.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.IncomeLogItem;

import java.util.List;

/**
 * 回款计划一页到达：首页（offset 0）替换原列表，后续页追加；重排月份标题；不足一页时不再加载更多。
 */
public class LoanPlanResponseHandler extends RequestManager.RequestListener {

    private static final int PAGE_SIZE = 10;

    private final LoanPlanActivity activity;
    private final int offset;

    public LoanPlanResponseHandler(LoanPlanActivity activity, Context context, int offset) {
        super(context);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onRequestFinished(Object result) {
        // The loading flag is reset before the destroyed check, so a late response still clears
        // it.
        activity.loading = false;
        activity.finishLoading();
        if (activity.isDestory()) {
            return;
        }
        if (offset == 0) {
            activity.incomeLogs.clear();
        }
        List<IncomeLogItem> page = RequestManager.itemsOf(result, IncomeLogItem.class);
        activity.incomeLogs.addAll(page);
        int added = page.size();
        if (activity.incomeLogs.isEmpty()) {
            // displayItems is cleared as well, so it no longer holds rows from earlier pages.
            activity.displayItems.clear();
            activity.updateEmptyView(true);
            return;
        }
        activity.updateEmptyView(false);
        activity.insertMonthHeaders();
        activity.setupAdapter();
        // Example: a page of 10 keeps pull-to-load on; a page of 7 turns it off as the last page.
        activity.listView.setPullLoadEnable(added >= PAGE_SIZE);
    }
}
