/*
 * Holds a title, subtitle and hint string plus a status code and a tip, and exposes them through
 * interface c. d() chooses the text to show: the subtitle while status b is 0, otherwise the tip
 * wrapped in a red HTML font tag.
 */
package com.unionpay.mobile.android.model;

public final class a_2 implements c {
    private String c = null;
    private String d = null;
    private String e = null;
    private String f;
    private int b = 0;
    private int a = 2;

    /**
     * Leaves all three texts null, so toString gives "null,null,null".
     */
    public a_2() {
        this.c = null;
        this.d = null;
        this.e = null;
    }

    private a_2(String title, String subtitle, String hint) {
        this(title, subtitle, hint, (byte) 0);
    }

    /**
     * The byte parameter is never read; it only gives this constructor a distinct signature.
     */
    private a_2(String title, String subtitle, String hint, byte unused) {
        this.c = title;
        this.d = subtitle;
        this.e = hint;
        this.b = 0;
        this.a = 2;
    }

    /**
     * The char parameter only sets this public constructor apart. It forwards to the three-string
     * constructor, which forwards to the byte one.
     */
    public a_2(String title, String subtitle, String hint, char unused) {
        this(title, subtitle, hint);
    }

    @Override
    public final String a() {
        return c;
    }

    @Override
    public final void a(String tip) {
        // The stored tip is shown by d() only when b is not 0.
        this.f = tip;
    }

    @Override
    public final String b() {
        return e;
    }

    @Override
    public final int c() {
        return b;
    }

    @Override
    public final String d() {
        if (b == 0) {
            return d;
        }
        // Example: tip "Invalid" gives <font color="#FF0000">Invalid</font>, and a null tip is
        // formatted as "null".
        return String.format("<font color=\"#FF0000\">%s</font>", f);
    }

    @Override
    public final String toString() {
        // Null fields print as "null" in the comma-joined result.
        return c + "," + d + "," + e;
    }
}
