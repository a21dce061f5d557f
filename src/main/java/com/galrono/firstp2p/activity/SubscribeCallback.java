package com.galrono.firstp2p.activity;

import android.content.Context;
import android.content.Intent;

import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.vo.FundAppointmentConfirmVo;

/**
 * 基金预约成功：打开预约成功页并关闭预约页。
 */
public class SubscribeCallback extends RequestManager.RequestListener {

    private final FundAppointmentConfirmActivity activity;

    public SubscribeCallback(FundAppointmentConfirmActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        if (activity.isDestory()) {
            return;
        }
        String name = activity.fundName;
        if (result instanceof FundAppointmentConfirmVo && ((FundAppointmentConfirmVo) result).getFund_name() != null) {
            name = ((FundAppointmentConfirmVo) result).getFund_name();
        }
        Intent intent = new Intent(activity, FundBuySuccessActivity.class);
        intent.putExtra(FundBuySuccessActivity.productNameKey, name);
        activity.startActivity(intent);
        activity.finish();
    }
}
