// Stand-in for a UnionPay SDK helper (obfuscated com.unionpay.mobile.android.utils.e, an outside
// payment SDK no Maven registry serves): text checks.
package com.unionpay.mobile.android.utils;

public final class e {

    /** True for null or empty (after trimming) text. */
    public static boolean b(String value) {
        return value == null || value.trim().length() == 0;
    }
}
