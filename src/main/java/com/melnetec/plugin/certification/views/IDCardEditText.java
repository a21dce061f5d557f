/*
 * Restricts the text through two input filters, applied in array order, that run on everything
 * typed or pasted.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.ixtefen.view.customviews.ClearableEditText;

/**
 * Chinese ID-number field: digits and a final X only (a typed x becomes X), at most 18
 * characters; getData gives the number without spaces.
 */
public class IDCardEditText extends ClearableEditText {
    private static final int MAX_LENGTH = 18;

    public IDCardEditText(Context context) {
        super(context);
        init();
    }

    public IDCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IDCardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The length filter comes first, so it trims the raw input to fit 18 characters before the
        // character filter drops everything but digits and turns x into X.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c >= '0' && c <= '9') {
                        kept.append(c);
                    } else if (c == 'x' || c == 'X') {
                        kept.append('X');
                    }
                }
                // Returning null keeps the input unchanged with its spans; otherwise the cleaned
                // text replaces it, e.g. pasting "1101 0x" gives "11010X".
                return kept.length() == end - start && kept.toString().equals(source.subSequence(start, end).toString())
                        ? null : kept;
            }
        }});
    }

    public String getData() {
        // Spaces are removed, so a text of "1101 01" returns "110101".
        return getText().toString().replaceAll(" ", "");
    }
}
