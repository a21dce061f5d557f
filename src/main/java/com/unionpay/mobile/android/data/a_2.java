/*
 * Builds a SpannableString whose whole text is colored from a semicolon-separated color string.
 * Each part is checked against a fixed list of color names; a named part is parsed as-is, and any
 * other part is parsed as hex with "#" prefixed. The boolean helper decides which of the two
 * parsing paths a part takes.
 */
package com.unionpay.mobile.android.data;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.unionpay.mobile.android.utils.e;

import java.util.HashMap;

/**
 * Helper for building spannable text with color spans.
 */
public final class a_2 {
    public static final HashMap<String, Integer> a = new HashMap<>();

    public static SpannableString a(String text, String colorStr) {
        SpannableString spannable = new SpannableString(text);
        // 0xFF666666
        int defaultColor = -10066330;
        // The default span goes on first, so a null colorStr still returns colored text.
        spannable.setSpan(new ForegroundColorSpan(defaultColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (colorStr == null) {
            return spannable;
        }

        // Each part that parses overwrites color, so the last valid part wins: "ff0000;zz" gives
        // red because "#zz" throws and is skipped. An empty colorStr splits into one empty part,
        // which fails, so color keeps the default.
        int color = defaultColor;
        // A part that is one of the named colors is applied by name, and later parts still apply.
        for (String part : colorStr.split(";")) {
            if (a(part)) {
                color = Color.parseColor(part);
                continue;
            }

            try {
                color = Color.parseColor("#" + part);
            } catch (Exception e) {
                // Invalid color component, skip
            }
        }

        // This span is added even when no part parsed, and then it carries the default color
        // again.
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Returns false when e.b(value) holds; otherwise matches value case-insensitively against the
     * eleven names.
     */
    public static final boolean a(String value) {
        if (e.b(value)) {
            return false;
        }
        String[] keywords = {"black", "darkgray", "gray", "lightgray", "white",
                "red", "green", "blue", "yellow", "cyan", "magenta"};
        for (String kw : keywords) {
            if (kw.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
