/*
 * Runs LoadingActivity's next step on the main thread for the message codes posted by
 * PayGateCallback. Code 1001 opens the first-pay screen with the gateway model and the caller's
 * receiver, code 1002 starts the prepare-pay request, and other codes are ignored.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melnetec.plugin.certification.utils.CertUtils;

 class PayGateMessageHandler extends Handler {
    final LoadingActivity activity;

    PayGateMessageHandler(LoadingActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // 发送过来的data数据
                Intent intent = new Intent(activity.mContext, CertificationFirstPayActivity.class);
                intent.putExtra("data", activity.mPayGate);
                intent.putExtra("key_receiver", activity.mCallback);
                // The card flag is recomputed from the gateway's bankCardNo, not taken from the
                // activity's mIsCardNum.
                intent.putExtra("key_is_cardnum", CertUtils.isEmpty(activity.mPayGate.bankCardNo) ? "0" : "1");
                activity.startActivity(intent);
                // Finishing after the start removes the loading screen, so the new screen does not
                // return to it.
                activity.finish();
                break;
            case 1002:
                activity.goToStandardPreparePay();
                break;
            default:
                break;
        }
    }
}
