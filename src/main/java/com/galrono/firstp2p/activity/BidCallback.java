/*
 * Handles the bid result on InvestConfirmActivity by status. The sold-out status toasts and closes
 * the page, and any other non-null status that is not success toasts and keeps the page open.
 * Success or a null status goes on to the success path.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;
import android.content.Intent;

import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.constant.InvestConstants;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.vo.BidVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 投资结果（deal/bid）：成功时余额需重新读取，打开投资成功页并关闭确认页；
 * 已被抢光时提示后关闭；其他失败提示原因。
 */
public class BidCallback extends RequestManager.RequestListener {

    private final InvestConfirmActivity activity;
    private final String money;

    public BidCallback(InvestConfirmActivity activity, Context context, String money) {
        super(context);
        this.activity = activity;
        this.money = money;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        // Results that are not a BidVo, or that arrive after the page is destroyed, are dropped
        // once the loading dialog is closed.
        if (!(result instanceof BidVo) || activity.isDestory()) {
            return;
        }
        BidVo bid = (BidVo) result;
        // STATUS_QIANG is tested first because it also differs from SUCCESS_CODE and would
        // otherwise fall into the generic failure branch that keeps the page open.
        if (InvestConstants.STATUS_QIANG.equals(bid.getStatus())) {
            activity.showToast(bid.getMessage());
            activity.finish();
            return;
        }
        if (bid.getStatus() != null && !InvestConstants.SUCCESS_CODE.equals(bid.getStatus())) {
            activity.showToast(bid.getMessage());
            return;
        }
        MobileApplication.instance.clearMoney();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("__ct__", money);
        MobclickAgent.onEvent(activity, "investsuccess", map);
        Intent intent = new Intent(activity, PurchaseSuccessfulActivity.class);
        intent.putExtra("investSuccessData", bid);
        intent.putExtra("investmoney", money);
        intent.putExtra("Investment_Marks", "Invest");
        activity.startActivity(intent);
        activity.finish();
    }
}
