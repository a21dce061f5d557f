package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.vo.InvestYieldItem;

/**
 * 收益统计（account/earningStatics）到达：按各项收益重画饼图。
 */
public class YieldResponseCallback extends RequestManager.RequestListener {

    private final YieldActivity activity;

    public YieldResponseCallback(YieldActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        if (!(result instanceof InvestYieldItem) || activity.isDestory()) {
            return;
        }
        activity.investItem = (InvestYieldItem) result;
        activity.renderChart(activity.investItem);
    }
}
