package com.melnetec.plugin.certification.views;

import android.view.View;

/**
 * The plugin's tappable span (link colour, no underline; the TextView needs LinkMovementMethod):
 * the app's ClickSpan, which also takes a plain View.OnClickListener, told with the tapped view.
 */
public class ClickSpan extends com.ixtefen.view.customviews.ClickSpan {
    private final View.OnClickListener mClickListener;
    private final boolean mUnderline;

    public ClickSpan(View.OnClickListener listener) {
        this(listener, false);
    }

    /** With underline, the text is also underlined. */
    public ClickSpan(View.OnClickListener listener, boolean underline) {
        super(null);
        mClickListener = listener;
        mUnderline = underline;
    }

    public ClickSpan(onSpanClickListener listener) {
        super(listener);
        mClickListener = null;
        mUnderline = false;
    }

    @Override
    public void updateDrawState(android.text.TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(mUnderline);
    }

    @Override
    public void onClick(View widget) {
        if (mClickListener != null) {
            mClickListener.onClick(widget);
        } else {
            super.onClick(widget);
        }
    }
}
