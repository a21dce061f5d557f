/*
 * Controller for the fund detail page that reacts only to MSG_FUND_STATUS. It stores arg1 in the
 * static fundStatus and shows the bottom bar only when arg1 is 1. Other message codes, or a null
 * bottom layout, leave everything unchanged, including fundStatus.
 */
package com.galrono.firstp2p.activity;

import android.os.Message;
import android.view.View;

import com.galrono.firstp2p.controller.ActivityController;

/**
 * 基金详情页的控制器：MSG_FUND_STATUS 消息（arg1 为基金状态）更新底部预约栏，状态 1 时显示。
 */
public class FundDetailRegisterCallback extends ActivityController {

    public static final int MSG_FUND_STATUS = 1;

    private final FundDetailWebviewActivity activity;

    public FundDetailRegisterCallback(FundDetailWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doAction(Message msg) {
        if (msg.what == MSG_FUND_STATUS && activity.bottomLayout != null) {
            FundDetailWebviewActivity.fundStatus = msg.arg1;
            activity.bottomLayout.setVisibility(msg.arg1 == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
