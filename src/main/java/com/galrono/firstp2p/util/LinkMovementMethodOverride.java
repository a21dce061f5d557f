/*
 * Handles a touch on a TextView only when it lands on a ClickableSpan, clicking the first such
 * span on release, and returns false for all other touches so the view handles them.
 */
package com.galrono.firstp2p.util;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixtefen.util.TextLinkMovement;

/**
 * 只响应点在链接（ClickableSpan）上的点击；点在其他文字上不处理，交给控件本身。
 */
public class LinkMovementMethodOverride extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves, cancels and any other actions are never consumed.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        ClickableSpan[] links = TextLinkMovement.linksAt(widget, buffer, event);
        if (links == null || links.length == 0) {
            return false;
        }
        // A press over a link is consumed without acting; the click fires on release, and only the
        // first span found is clicked.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }
}
