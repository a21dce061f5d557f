// Stand-in for a UnionPay SDK helper (obfuscated com.unionpay.mobile.android.utils.c, an outside
// payment SDK no Maven registry serves): converts the SDK's dp sizes to pixels.
package com.unionpay.mobile.android.utils;

import android.content.Context;

public final class c {

    /** dp to pixels, rounded: 45 dp at density 2 gives 90. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
