// Stand-in for the switfpass (威富通) payment SDK, not served by any Maven registry. A payment
// needs WeChat, which is not here: the order is not paid, and the user is told so.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {

    /** Starts the in-app payment of an order; here it always ends unpaid. */
    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        Log.w("PayPlugin", "order " + (msg == null ? null : msg.getTokenId()) + " not paid: WeChat is not installed");
        if (activity != null) {
            Toast.makeText(activity, "未安装微信，支付未完成", Toast.LENGTH_SHORT).show();
        }
    }
}
