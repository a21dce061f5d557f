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
    @SuppressWarnings("unchecked")
    public void onRequestFinished(Object result) {
        activity.stopLoading();
        if (activity.isDestory()) {
            return;
        }
        if (offset == 0) {
            activity.items.clear();
        }
        int added = 0;
        if (result instanceof List) {
            for (Object o : (List<Object>) result) {
                if (o instanceof InvestListItem) {
                    activity.items.add((InvestListItem) o);
                    added++;
                }
            }
        } else if (result instanceof InvestListItem) {
            activity.items.add((InvestListItem) result);
            added++;
        }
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
