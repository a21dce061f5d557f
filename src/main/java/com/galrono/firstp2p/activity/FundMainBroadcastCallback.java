package com.galrono.firstp2p.activity;

import android.content.Context;
import android.content.Intent;

import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.constant.FundConstants;
import com.galrono.firstp2p.fragment.FundListFragment;

/**
 * 基金首页的广播：继续预约打开预约页，继续查看打开基金详情。
 */
public class FundMainBroadcastCallback implements RootActivity.BroadcastCallback {

    private final FundMainActivity activity;

    public FundMainBroadcastCallback(FundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBroadcast(String action, Context context, Intent i) {
        if ("com.galrono.firstp2p.fundappointmentconfirm".equals(action)) {
            Intent intent = new Intent(activity, FundAppointmentConfirmActivity.class);
            intent.putExtra("FundId", FundConstants.fundId);
            intent.putExtra("FundName", FundConstants.fundName);
            activity.startActivity(intent);
        } else if ("com.galrono.firstp2p.funddetailwebview".equals(action)) {
            Intent intent = new Intent(activity, FundDetailWebviewActivity.class);
            intent.putExtra("FundId", FundListFragment.fundId);
            intent.putExtra("FundName", FundListFragment.fundName);
            intent.putExtra("FundStatus", FundListFragment.fundStatus);
            activity.startActivity(intent);
        }
    }
}
