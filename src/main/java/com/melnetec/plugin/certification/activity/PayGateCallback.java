/*
 * Receives the gateway query reply for LoadingActivity and picks the next step from the model's
 * isFirstPay and channelWay values, either posting a message to the activity's handler or
 * launching the UnionPay plugin. A failed request, a null model or an unrecognised value reports
 * -2 through sendCallBackOnFailure and finishes the activity.
 */
package com.melnetec.plugin.certification.activity;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.request.HttpCallback;
import com.melnetec.plugin.certification.utils.CertUtils;
import com.melnetec.plugin.certification.utils.Logger;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

class PayGateCallback extends HttpCallback {
    final LoadingActivity activity;

    PayGateCallback(LoadingActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onFailure(BaseModel resultBody) {

        activity.sendCallBackOnFailure();
        activity.finish();
    }

    @Override
    public <T> void onModel(T model) {
        // A null model leaves mPayGate null and fails the flow.
        activity.mPayGate = (PayGateModel) model;
        if (activity.mPayGate != null) {
            // A non-empty merchant id from the caller's bundle overrides the one returned by the
            // gateway.
            if (!CertUtils.isEmpty(activity.mMerchantId)) {
                activity.mPayGate.merchantId = activity.mMerchantId;
            }
            // isFirstPay "1" posts 1001 to open the first-pay screen; "0" with channelWay "0"
            // posts 1002 to run the prepare-pay request, and "0" with channelWay "1" launches the
            // plugin.
            if ("1".equals(activity.mPayGate.isFirstPay)) {
                activity.mHandler.sendEmptyMessage(activity.firstPayMessage);
            } else if ("0".equals(activity.mPayGate.isFirstPay)) {
                if ("0".equals(activity.mPayGate.channelWay)) {
                    activity.mHandler.sendEmptyMessage(activity.preparePayMessage);
                } else if ("1".equals(activity.mPayGate.channelWay)) {
                    // The activity stays open here so onActivityResult can receive the plugin's
                    // pay_result.
                    UPPayAssistEx.startPayByJAR(activity,
                            PayActivity.class, null, null,
                            activity.mPayGate.bankTn, "00");
                } else {
                    Logger.log("tao", LoadingActivity.LTAG + "网关数据有误");
                    activity.sendCallBackOnFailure();
                    activity.finish();
                }

            } else {
                // isFirstPay other than "1" or "0" fails the flow, as does an unknown channelWay.
                Logger.log("tao", LoadingActivity.LTAG + "网关数据有误");
                activity.sendCallBackOnFailure();
                activity.finish();
                return;
            }
        } else {
            activity.sendCallBackOnFailure();
            activity.finish();
        }
    }
}
