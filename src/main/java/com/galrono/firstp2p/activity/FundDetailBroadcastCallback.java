/*
 * Broadcast callback for the fund detail page. On the appointment-confirm action it opens
 * FundAppointmentConfirmActivity; every other action is ignored.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;
import android.content.Intent;

import com.galrono.firstp2p.RootActivity;

/**
 * 基金详情页的广播：登录或实名完成后继续打开该基金的预约页。
 */
public class FundDetailBroadcastCallback implements RootActivity.BroadcastCallback {

    private final FundDetailWebviewActivity activity;

    public FundDetailBroadcastCallback(FundDetailWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBroadcast(String action, Context context, Intent i) {
        if ("com.galrono.firstp2p.funddetailwebview_appointmentconfirm".equals(action)) {
            Intent intent = new Intent(activity, FundAppointmentConfirmActivity.class);
            // Id and name come from FundDetailWebviewActivity's static fields, not from intent i.
            // They hold whatever value was last assigned to them.
            intent.putExtra("FundId", FundDetailWebviewActivity.fundId);
            intent.putExtra("FundName", FundDetailWebviewActivity.fundName);
            activity.startActivity(intent);
        }
    }
}
