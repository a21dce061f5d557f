/*
 * Receives the result code of a recharge on the thread of the given Handler and reports it to the
 * listener kept in RechargeUtil's static fields.
 */
package com.ixtefen.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
* 接收充值结果：0 为成功，-1 到 -5 为失败
 */
final class RechargeResultReceiver extends ResultReceiver {
    RechargeResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData)
    {
        super.onReceiveResult(resultCode, resultData);

        // Codes other than 0 and -1 to -5 match no case and reach no one.
        switch (resultCode) {
            case -1:
            case -2:
            case -3:
            case -4:
            case -5:
                // A failure passes null as the first argument and the received code as the second.
                if (RechargeUtil.rechargeListener != null) RechargeUtil.rechargeListener.rechargeFail(null, resultCode);
                break;

            case 0:
                // Success first calls RechargeUtil.fetchAccountInfo with the stored token and
                // context, and only then tells the listener, with null as its data.
                RechargeUtil.fetchAccountInfo(RechargeUtil.accessToken, RechargeUtil.rechargeContext);
                if (RechargeUtil.rechargeListener != null) {
                    RechargeUtil.rechargeListener.rechargeSuccess(null);
                }
                break;
        }
    }
}
