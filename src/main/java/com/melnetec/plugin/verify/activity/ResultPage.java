/*
 * Builds the shared result layout in code. Each view is created, styled and added to root in a
 * fixed order: title, image, message, subMessage, button. The fields are final, and callers fill
 * them after construction and set root as their content view. Screens that insert views into root
 * by index depend on this order.
 */
package com.melnetec.plugin.verify.activity;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetec.plugin.certification.utils.CertUtils;

/**
 * The page of the verification result screens, built in code: a title bar, a state icon, a
 * message, a smaller sub-message and one button, centred in a column.
 */
class ResultPage {
    final LinearLayout root;
    final TextView title;
    final ImageView image;
    final TextView message;
    final TextView subMessage;
    final Button button;

    ResultPage(Activity activity) {
        // pad is computed once from dipToPx(activity, 16) and reused for the message, sub-message
        // and button spacing. If it returns 32, the sub-message's top padding of pad / 2 is 16.
        int pad = CertUtils.dipToPx(activity, 16);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.WHITE);
        // The leading ff makes the blue fully opaque, so the white title text stays readable on
        // it.
        title.setBackgroundColor(0xff3d8ee8);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CertUtils.dipToPx(activity, 48)));

        image = new ImageView(activity);
        // The icon is a fixed 64dp square, centred across the column 40dp below the bar, and stays
        // empty until setImage finds a drawable.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(CertUtils.dipToPx(activity, 64),
                CertUtils.dipToPx(activity, 64));
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageParams.topMargin = CertUtils.dipToPx(activity, 40);
        root.addView(image, imageParams);

        message = new TextView(activity);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        message.setTextColor(Color.BLACK);
        // The bottom padding is zero, so the sub-message sits directly under the message,
        // separated only by its own half-pad top.
        message.setPadding(pad, pad, pad, 0);
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        subMessage = new TextView(activity);
        subMessage.setGravity(Gravity.CENTER);
        subMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subMessage.setTextColor(0xff666666);
        subMessage.setPadding(pad, pad / 2, pad, pad);
        root.addView(subMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        button = new Button(activity);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CertUtils.dipToPx(activity, 44));
        // The button spans the width minus pad on each side, with no bottom margin.
        buttonParams.setMargins(pad, pad, pad, 0);
        root.addView(button, buttonParams);
    }

    /** Shows the named drawable as the state icon (none when the app has no such drawable). */
    void setImage(Activity activity, String drawableName) {
        int id = com.melnetec.plugin.certification.utils.ResourceUtil.getDrawableId(activity, drawableName);
        // A lookup result of 0 is skipped, so whatever image was set before is kept rather than
        // setting resource 0.
        if (id != 0) {
            image.setImageResource(id);
        }
    }
}
