/*
 * Builds a screen entirely in code for the payment screens and hands back the pieces callers fill.
 * open() makes the page, sets it as the activity's content and wires the back label. Callers then
 * append rows to column in the order they should appear, top to bottom. root is a FrameLayout so
 * the digit keypad can float over the bottom of the page: the first password field creates one
 * keypad, every later field shares it, and tapping a field rebinds the keypad to that field.
 */
package com.melnetec.plugin.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnetec.plugin.certification.utils.CertUtils;
import com.melnetec.plugin.certification.views.MyKeyboardWindow;
import com.melnetec.plugin.certification.views.SixPasswdFullScreenEditText;

/**
 * The page of the payment part's own screens, built in code: a title bar with a back button,
 * a scrolling column of rows (texts, fields, buttons) and, when a password field is added, the
 * plugin's digit keypad at the bottom bound to it.
 */
class PayPage {
    /**
     * Every view on the page is created with this activity as its context.
     */
    final Activity activity;
    /**
     * Top container: the page fills it, and the keypad, once made, is stacked over the page at the
     * bottom.
     */
    final FrameLayout root;
    final TextView title;
    final TextView back;
    final LinearLayout column;
    /**
     * Null until the first addPasswordField call; after that one instance serves every password
     * field on the page.
     */
    MyKeyboardWindow keyboard;
    /**
     * Base spacing from CertUtils.dipToPx(activity, 16). Rows use half of it above and below, so
     * with pad at 16 units the gap is 8.
     */
    private final int pad;

    /** Builds the page, shows it as the activity's content; its back button acts as the back key. */
    static PayPage open(final Activity activity, String titleText) {
        PayPage page = new PayPage(activity, titleText);
        // The back listener is set only here, so a page made with the constructor alone has a back
        // label that does nothing.
        activity.setContentView(page.root);
        page.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed means an activity that overrides the back key also
                // controls what the label does.
                activity.onBackPressed();
            }
        });
        return page;
    }

    PayPage(Activity activity, String titleText) {
        this.activity = activity;
        pad = CertUtils.dipToPx(activity, 16);
        root = new FrameLayout(activity);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xfff2f2f2);
        // page is added to root first, so the keypad added later draws on top of it.
        root.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout bar = new FrameLayout(activity);
        bar.setBackgroundColor(0xff3d8ee8);
        title = new TextView(activity);
        title.setText(titleText);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        back = new TextView(activity);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(pad, 0, pad, 0);
        back.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        // The bar has a fixed height of CertUtils.dipToPx(activity, 48); the title is centred in
        // it and back spans its full height on the left.
        page.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CertUtils.dipToPx(activity, 48)));

        ScrollView scroll = new ScrollView(activity);
        column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);
        scroll.addView(column);
        // Height 0 with weight 1 gives the scroll area whatever height is left below the bar, so a
        // long column scrolls while the bar stays in place.
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Appends a full-width text row of the given sp size at the bottom of the column and returns
     * it, so the caller can change the text later.
     */
    TextView addText(CharSequence text, int sp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(0xff333333);
        view.setPadding(0, pad / 2, 0, pad / 2);
        column.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** A field for digits (at most maxLength) typed on the system's number keyboard. */
    EditText addNumberField(String hint, int maxLength) {
        EditText field = new EditText(activity);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter replaces any filters the field had and caps typed or pasted input at
        // maxLength characters; with 6, input stops at the sixth digit.
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        field.setBackgroundColor(Color.WHITE);
        field.setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CertUtils.dipToPx(activity, 48));
        params.topMargin = pad / 2;
        column.addView(field, params);
        return field;
    }

    /** A six-digit password field typed on the plugin's keypad, which opens with it. */
    SixPasswdFullScreenEditText addPasswordField() {
        final SixPasswdFullScreenEditText field = new SixPasswdFullScreenEditText(activity);
        // TYPE_NULL keeps the system soft keyboard from being requested, since digits come from
        // the plugin keypad instead.
        field.setInputType(InputType.TYPE_NULL);
        field.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CertUtils.dipToPx(activity, 48));
        params.topMargin = pad / 2;
        column.addView(field, params);
        // Only the first password field creates and attaches the keypad; later fields reuse it
        // rather than stacking a second one over root.
        if (keyboard == null) {
            keyboard = new MyKeyboardWindow(activity);
            keyboard.setXMode(MyKeyboardWindow.X_MODE_NONE);
            root.addView(keyboard, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            keyboard.setView(root);
        }
        // Binds the keypad to the newest field at once, so with several fields the last one added
        // receives keys until another is tapped.
        keyboard.setInputEditText(field);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding on click moves input to the tapped field before the keypad is shown
                // again.
                keyboard.setInputEditText(field);
                keyboard.setVisibility(View.VISIBLE);
            }
        });
        return field;
    }

    /**
     * Buttons get a full pad as top margin, twice the gap above fields, which sets them apart from
     * the inputs above.
     */
    Button addButton(String text) {
        Button button = new Button(activity);
        button.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CertUtils.dipToPx(activity, 44));
        params.topMargin = pad;
        column.addView(button, params);
        return button;
    }
}
