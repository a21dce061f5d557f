package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.InvestListItem;

import java.util.List;

/**
 * 搜索结果一页到达：首页（offset 0）替换原列表，后续页追加；没有结果时显示空页；不足一页时不再加载更多。
 */
public class SearchDealsCallback extends RequestManager.RequestListener {

    private static final int PAGE_SIZE = 10;

    private final SearchResultActivity activity;
    private final int offset;

    public SearchDealsCallback(SearchResultActivity activity, Context context, int offset) {
        super(context);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onRequestFinished(Object result) {
        activity.stopLoading();
        if (activity.isDestory()) {
            return;
        }
        if (offset == 0) {
            activity.items.clear();
        }
        List<InvestListItem> page = RequestManager.itemsOf(result, InvestListItem.class);
        if (result instanceof InvestListItem) {
            page.add((InvestListItem) result);
        }
        activity.items.addAll(page);
        int added = page.size();
        activity.initNoRecordView();
        if (activity.items.isEmpty()) {
            activity.setNoRecordVisible(true);
            return;
        }
        activity.setNoRecordVisible(false);
        activity.updateAdapter();
        activity.listView.setPullLoadEnable(added >= PAGE_SIZE);
    }
}
