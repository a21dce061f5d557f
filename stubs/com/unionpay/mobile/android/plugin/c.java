// Stand-in for a UnionPay SDK type (obfuscated com.unionpay.mobile.android.plugin.c, an outside
// payment SDK no Maven registry serves): the plugin's start settings; a is the pay mode.
package com.unionpay.mobile.android.plugin;

public final class c {
    /** Pay mode; 2 and 3 are the SDK's second flow, anything else the first. */
    public int a = 0;
}
