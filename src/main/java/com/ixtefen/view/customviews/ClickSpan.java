package com.ixtefen.view.customviews;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Tappable span in the link colour, without underline, that calls its listener when tapped.
 * The TextView needs a link movement method (e.g. CustomLinkMovementMethod) for taps to arrive.
 */
public class ClickSpan extends ClickableSpan {

    /** Told when the span is tapped. */
    public interface onSpanClickListener {
        void onSpanClick();
    }

    private static final int LINK_COLOR = 0xff3d8ee8;

    private final onSpanClickListener mListener;

    public ClickSpan(onSpanClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onSpanClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(LINK_COLOR);
        ds.setUnderlineText(false);
    }
}
