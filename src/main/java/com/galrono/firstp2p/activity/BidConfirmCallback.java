/*
 * Handles the investment confirmation data. A non-null status that is not success toasts and
 * closes the page only for the Refresh flag; otherwise the data is kept, drawn and its derived
 * values are set.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.constant.InvestConstants;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.vo.BidConfirmVo;

/**
 * 投资确认信息到达：填入页面、记下可全投金额、显示预计收益和红包；
 * 充值回来（Recharge_Y）时提示充值成功；失败时提示原因，刷新（Refresh）失败则关闭页面。
 */
public class BidConfirmCallback extends RequestManager.RequestListener {

    private final InvestConfirmActivity activity;
    private final String rechargeFlag;

    public BidConfirmCallback(InvestConfirmActivity activity, Context context, String rechargeFlag) {
        super(context);
        this.activity = activity;
        this.rechargeFlag = rechargeFlag;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        if (!(result instanceof BidConfirmVo) || activity.isDestory()) {
            return;
        }
        BidConfirmVo vo = (BidConfirmVo) result;
        // A null status counts as success.
        if (vo.getStatus() != null && !InvestConstants.SUCCESS_CODE.equals(vo.getStatus())) {
            activity.showToast(vo.getMessage());
            if ("Refresh".equals(rechargeFlag)) {
                activity.finish();
            }
            return;
        }
        activity.bidConfirm = vo;
        activity.fillBidConfirm(vo);
        // all_money is preferred; when it is null the remaining amount becomes allMoney.
        activity.allMoney = vo.getAll_money() != null ? vo.getAll_money() : vo.getRemain();
        if (vo.getIncome() != null) {
            activity.showExpectedIncome(vo.getIncome());
        }
        // Called even when bonus_money is null, so updateRedGift sees every successful result.
        activity.updateRedGift(vo.getBonus_money());
        // The recharge toast comes only after the page is filled, and only on success.
        if ("Recharge_Y".equals(rechargeFlag)) {
            activity.showToast("充值成功");
        }
    }
}
