/*
 * Tab-switch callback for the loan plan page. It records the new log type, shows loading and
 * reloads ten items from offset 0.
 */
package com.galrono.firstp2p.activity;

import com.galrono.firstp2p.net.RequestCallback;
import com.galrono.firstp2p.util.ActivityUtils;

/**
 * 回款计划切换“待回款/已回款”：按新类型从第一页重新加载。
 */
public class LoanPlanCallback implements RequestCallback {

    private final LoanPlanActivity activity;

    public LoanPlanCallback(LoanPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(int type) {
        // A repeat request for the same type while a load is running is ignored.
        if (activity.loading && activity.logType == type) {
            return;
        }
        activity.logType = type;
        ActivityUtils.showLoading(activity, activity.backImage);
        activity.loadPage(0, 10, type);
    }
}
