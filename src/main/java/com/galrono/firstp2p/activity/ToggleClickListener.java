package com.galrono.firstp2p.activity;

import android.os.Message;

import com.galrono.firstp2p.controller.ActivityController;

/**
 * 投资确认页的控制器：MSG_REFRESH 按当前金额重新取确认信息（如别处充值完成后）。
 */
public class ToggleClickListener extends ActivityController {

    public static final int MSG_REFRESH = 1;

    private final InvestConfirmActivity activity;

    public ToggleClickListener(InvestConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doAction(Message msg) {
        if (msg.what == MSG_REFRESH && !activity.isDestory()) {
            activity.requestBidConfirm("Refresh");
        }
    }
}
