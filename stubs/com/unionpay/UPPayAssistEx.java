// Stand-in for the UnionPay mobile payment SDK's entry point (com.unionpay.UPPayAssistEx, an
// outside payment SDK no Maven registry serves). No payment is made: the plugin screen it starts
// (com.unionpay.uppay.PayActivity) answers every order as cancelled, unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** The request code the payment screen is started with; its answer comes to onActivityResult. */
    public static final int REQUEST_CODE = 10;
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    /**
     * Starts the payment of order tn (mode "00" production, "01" test) in the given plugin
     * screen, for a result: its "pay_result" extra is "success", "fail" or "cancel".
     */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                    String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        intent.putExtra("spId", spId);
        intent.putExtra("sysProvider", sysProvider);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
