package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.vo.RechargeVo;

/**
 * 充值下单（payment/apply）：拿到订单后进入支付。
 */
public class RechargeResultCallback extends RequestManager.RequestListener {

    private final RechargeActivity activity;

    public RechargeResultCallback(RechargeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        if (!(result instanceof RechargeVo) || activity.isDestory()) {
            return;
        }
        RechargeVo vo = (RechargeVo) result;
        activity.startMelneTec(vo.getMerchant_id(), vo.getUser_id(), vo.getOut_order_id(), vo.getSign(),
                vo.getTrustp2pflag());
    }
}
