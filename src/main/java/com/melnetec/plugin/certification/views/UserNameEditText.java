/*
 * Each of the three constructors passes its arguments to ClearableEditText and then calls init.
 * The 20-character limit therefore holds whether the field is built in code or from a layout.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.ixtefen.view.customviews.ClearableEditText;

/**
 * Real-name field: a clearable field that keeps at most 20 characters; getData gives the name
 * without spaces.
 */
public class UserNameEditText extends ClearableEditText {
    private static final int MAX_LENGTH = 20;

    public UserNameEditText(Context context) {
        super(context);
        init();
    }

    public UserNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserNameEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // setFilters replaces any filters already on the field. The limit counts spaces too, since
        // they are stripped only in getData: "Li Ming" uses 7 of the 20.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }

    public String getData() {
        // The pattern is a single ASCII space, so only that character is removed: "Li Ming" gives
        // "LiMing", while tabs and other space characters stay.
        return getText().toString().replaceAll(" ", "");
    }
}
