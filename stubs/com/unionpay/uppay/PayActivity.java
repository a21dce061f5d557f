// Stand-in for the UnionPay SDK's payment screen (com.unionpay.uppay.PayActivity, an outside
// payment SDK no Maven registry serves). Nothing is paid: the screen answers at once with
// pay_result "cancel" (the UnionPay convention for a payment the user left unpaid) and closes.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
