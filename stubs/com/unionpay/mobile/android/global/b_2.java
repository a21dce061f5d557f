// Stand-in for a UnionPay SDK piece (obfuscated com.unionpay.mobile.android.global.b_2, an outside
// payment SDK no Maven registry serves): the per-call part of the SDK's setup, which keeps the
// application context the SDK's sizes and resources are read with.
package com.unionpay.mobile.android.global;

import android.content.Context;

public final class b_2 {
    public static Context a;

    public static void a(Context context) {
        a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
