/*
 * Holds size values as public static ints that the rest of the code reads directly. a(Context)
 * converts the defaults in place through c.a and records the display density and screen size. A
 * private flag makes that conversion happen once per process. Before the first call, the fields
 * keep their raw defaults.
 */
package com.unionpay.mobile.android.global;

import android.content.Context;

import com.unionpay.mobile.android.utils.c;

/**
 * Global dimension constants and initialization helper.
 */
public final class a_2 {
    public static int A = 45;
    public static int B = 32;
    public static int C = 6;
    public static int D = 25;
    public static int E = 95;
    public static int F = 25;
    public static int G = 25;
    public static int H = 1;
    public static int I;
    public static int J = 5;
    public static int K = 1;
    public static int L;
    public static int M;
    private static boolean N = false;

    public static int a = 48;
    public static int b = 8;
    public static int c_3 = 4;
    public static int d = 12;
    public static int e = 8;
    public static int f = 8;
    public static int g = 4;
    public static int h = 8;
    public static int i = 2;
    public static int j = 16;
    public static int k = 52;
    public static int l = 320;
    public static int m = 32;
    public static int n = 54;
    public static int o = 45;
    public static int p = 35;
    public static int q = 40;
    public static int r = 54;
    public static int s = 10;
    public static int t = 0;
    public static int u = 28;
    public static int v = 30;
    public static int w = 22;
    public static int x = 40;
    public static int z = 46;
    /**
     * Static fields initialize in declaration order, so y copies n's default of 54 before either
     * is converted. Both are then converted separately.
     */
    public static int y = a_2.n;

    public static void a(Context context) {
        // Runs on every call, even after the fields are set, because it comes before the guard.
        b_2.a(context);
        // Without this guard, a second call would pass already converted values through c.a again.
        if (N) {
            return;
        }

        a = c.a(context, a);
        b = c.a(context, b);
        c_3 = c.a(context, c_3);
        d = c.a(context, d);
        e = c.a(context, e);
        f = c.a(context, f);
        g = c.a(context, g);
        h = c.a(context, h);
        i = c.a(context, i);
        j = c.a(context, j);
        k = c.a(context, k);
        m = c.a(context, m);
        n = c.a(context, n);
        o = c.a(context, o);
        p = c.a(context, p);
        q = c.a(context, q);
        r = c.a(context, r);
        s = c.a(context, s);
        u = c.a(context, u);
        v = c.a(context, v);
        w = c.a(context, w);
        z = c.a(context, z);
        x = c.a(context, x);
        A = c.a(context, A);
        B = c.a(context, B);
        C = c.a(context, C);
        y = c.a(context, y);
        D = c.a(context, D);
        E = c.a(context, E);
        F = c.a(context, F);
        G = c.a(context, G);
        H = c.a(context, H);

        // Rounds density to the nearest integer by adding 0.5 and truncating, so 2.75 gives 3 and
        // 1.5 gives 2.
        K = (int) (context.getResources().getDisplayMetrics().density + 0.5);
        I = context.getResources().getDisplayMetrics().widthPixels;
        t = context.getResources().getDisplayMetrics().heightPixels;

        // Swap so that I holds the shorter screen side
        if (I > t) {
            I += t;
            t = I - t;
            I -= t;
        }

        J = c.a(context, J);
        // Set only after every field has been filled in.
        N = true;
    }
}
