// Stand-in for a UnionPay SDK piece (obfuscated com.unionpay.mobile.android.views.order.l, an
// outside payment SDK no Maven registry serves): the default order-view kinds.
package com.unionpay.mobile.android.views.order;

public final class l {
    public static int a = 1;
    public static int b = 1;
}
