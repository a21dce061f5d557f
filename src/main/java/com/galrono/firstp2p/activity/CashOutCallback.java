/*
 * Handles an accepted withdrawal request: it closes the loading dialog, clears the cached balance,
 * then shows confirm dialog 1001 with the page as listener.
 */
package com.galrono.firstp2p.activity;

import android.app.Dialog;
import android.content.Context;

import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;

/**
 * 提现申请（payment/cashOut）已受理：余额需重新读取，提示后（编号 1001）关闭提现页。
 */
public class CashOutCallback extends RequestManager.RequestListener {

    private final WithdrawalsActivity activity;

    public CashOutCallback(WithdrawalsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        // Cleared before the destroyed check so the balance is reread even if the page is gone.
        MobileApplication.instance.clearMoney();
        if (activity.isDestory()) {
            return;
        }
        Dialog dialog = ActivityUtils.createConfirmDialog(activity, 1001, "提现申请已提交",
                "资金将在 1-3 个工作日内到账", activity);
        dialog.show();
    }
}
