// Stand-in for a UnionPay SDK type (obfuscated com.unionpay.mobile.android.model.c, an outside
// payment SDK no Maven registry serves): one row of the order screen.
package com.unionpay.mobile.android.model;

public interface c {
    /** Title. */
    String a();

    /** Sets the tip shown instead of the subtitle while the row is flagged. */
    void a(String tip);

    /** Hint. */
    String b();

    /** Flag: 0 normal. */
    int c();

    /** Subtitle (or the tip, as HTML, while flagged). */
    String d();
}
