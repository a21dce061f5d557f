/*
 * Continues a pending investment from the search results. Once the latest coupon for
 * InvestConstants.investItem arrives, it opens InvestConfirmActivity with the item, its product
 * id, its status and the coupon. A failing status shows the message as a toast and goes no
 * further.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;
import android.content.Intent;

import com.galrono.firstp2p.constant.InvestConstants;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.vo.CouponVo;

/**
 * 登录后回到搜索结果：取到该标的最新优惠码后继续进入投资确认页。
 */
public class LatestFixCallback extends RequestManager.RequestListener {

    private final SearchResultActivity activity;

    public LatestFixCallback(SearchResultActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        // Without a pending investItem there is nothing to continue, so the response is dropped.
        if (!(result instanceof CouponVo) || activity.isDestory() || InvestConstants.investItem == null) {
            return;
        }
        CouponVo coupon = (CouponVo) result;
        // As in CouponCallback, a null status counts as success.
        if (coupon.getStatus() != null && !InvestConstants.SUCCESS_CODE.equals(coupon.getStatus())) {
            activity.showToast(coupon.getMessage());
            return;
        }
        Intent intent = new Intent(activity, InvestConfirmActivity.class);
        intent.putExtra("investitem", InvestConstants.investItem);
        intent.putExtra("position", InvestConstants.investItem.getProductID());
        intent.putExtra("status", InvestConstants.investItem.getStats());
        intent.putExtra("codevo", coupon);
        activity.startActivity(intent);
    }
}
