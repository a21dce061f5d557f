/*
 * A mutable holder of public fields, mostly JSON objects and arrays, strings, flags and counters,
 * which other code reads and writes directly. Each instance gets its own fields except aQ, which
 * is static. The constructor makes sure D and l_2 start non-null. a() reduces D's mode value to
 * the string "1" or "2".
 */
package com.unionpay.mobile.android.model;

import com.unionpay.mobile.android.views.order.l;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class b_2 {
    public String a = "1.8";
    public String b = null;
    public boolean c = false;
    public String d = null;
    public JSONArray e = null;
    public JSONObject f = null;
    public JSONObject g = null;
    public String h = null;
    public String i = null;
    public String j = "";
    public HashMap<String, String> k = null;
    public List<c> l_2 = null;
    public String m = null;
    public String n = null;
    public JSONArray o = null;
    public String p = null;
    public JSONObject q = null;
    public JSONObject r = null;
    public JSONObject s = null;
    public String t = null;
    public JSONArray u = null;
    public String v = "";
    public String w = "";
    public JSONObject x = null;
    public JSONArray y = null;
    public String z = "";
    public boolean A = false;
    public JSONObject B = null;
    public JSONArray C = null;
    public com.unionpay.mobile.android.plugin.c D = null;
    public boolean E = false;
    public boolean F = false;
    public boolean G = false;
    public String H = "0";
    public int I = 0;
    public String J = "";
    public String K = null;
    public String L = null;
    public String M = "";
    public String N = "";
    public JSONArray O = null;
    public boolean P = false;
    public String Q = null;
    public String R = null;
    public JSONArray S = null;
    public JSONObject T = null;
    public JSONObject U = null;
    public JSONObject V = null;
    public List<c> W = null;
    public JSONArray X = null;
    public JSONArray Y = null;
    public String Z = null;
    public String aa = "";
    public String ab = "";
    public int ac = 0;
    public String ad = "";
    public String ae = "";
    public String af = "";
    public JSONObject ag = null;
    public JSONObject ah = null;
    public String ai = null;
    public int aj = 0;
    public String ak = "";
    public String al = null;
    public String am = null;
    public String an = null;
    public String ao = null;
    public JSONObject ap = null;
    public JSONObject aq = null;
    public boolean ar = false;
    public boolean as = false;
    public boolean at = false;
    public boolean au = false;
    public JSONObject av = null;
    public String aw = null;
    /**
     * Static, so one value is shared by every instance, unlike the other fields.
     */
    public static boolean aQ;
    public String ax = null;
    public String ay = null;
    public String az = null;
    public String aA = null;
    public String aB = null;
    public boolean aC = false;
    public int aD = 0;
    public int aE = 0;
    /**
     * These two defaults are copied from l.a and l.b when each instance is created.
     */
    public int aF = l.a;
    public int aG = l.b;
    public String aH = null;
    public String aI = null;
    public String aJ = null;
    public JSONObject aK = null;
    public boolean aL = false;
    public String aM = null;
    public String aN = null;
    public String aO = null;
    public boolean aP = false;

    /**
     * Creates D and an empty l_2 list with room for one item, so callers can use both without null
     * checks. Many other object fields start null.
     */
    public b_2() {
        this.D = new com.unionpay.mobile.android.plugin.c();
        this.l_2 = new ArrayList<>(1);
    }

    /**
     * Returns "2" if the plugin's mode value is 2 or 3, "1" otherwise.
     */
    public final String a() {
        // D is public and can be set to null, in which case the null check yields "1". Example:
        // D.a of 3 gives "2", and 4 gives "1".
        return (this.D != null && (this.D.a == 2 || this.D.a == 3))
                ? "2" : "1";
    }
}
