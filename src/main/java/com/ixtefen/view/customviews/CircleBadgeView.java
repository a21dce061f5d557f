package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Round badge (red dot or small count) shown over the top right corner of a target view. The
 * target is moved into a FrameLayout that takes its place and layout params, and the badge is
 * added over it, hidden until show().
 */
public class CircleBadgeView extends TextView {

    private static final int DEFAULT_BADGE_COLOR = Color.RED;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final int DEFAULT_MARGIN_DIP = 2;

    private final View target;
    private boolean isShown;
    private int badgeColor = DEFAULT_BADGE_COLOR;

    public CircleBadgeView(Context context, View target) {
        super(context);
        this.target = target;
        init();
    }

    private void init() {
        setTypeface(Typeface.DEFAULT_BOLD);
        int padding = dipToPixels(3);
        setPadding(padding, 0, padding, 0);
        setTextColor(DEFAULT_TEXT_COLOR);
        setGravity(Gravity.CENTER);
        setBackgroundColor(DEFAULT_BADGE_COLOR);
        isShown = false;
        if (target != null) {
            applyTo(target);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void applyTo(View target) {
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        setVisibility(View.GONE);
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            group.removeView(target);
            group.addView(container, index, lp);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(this);
            group.invalidate();
        }
    }

    private void applyLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        int margin = dipToPixels(DEFAULT_MARGIN_DIP);
        lp.setMargins(0, margin, margin, 0);
        // An empty badge is a dot: a square a few dips wide, which the oval background makes round.
        if (getText() == null || getText().length() == 0) {
            int size = Math.max(dipToPixels(6), (int) getTextSize() * 2);
            lp.width = size;
            lp.height = size;
        }
        setLayoutParams(lp);
    }

    /** Shows the badge over the target. */
    public void show() {
        applyLayoutParams();
        setVisibility(View.VISIBLE);
        isShown = true;
    }

    /** Hides the badge. */
    public void hide() {
        setVisibility(View.GONE);
        isShown = false;
    }

    /** Shows a hidden badge, hides a shown one. */
    public void toggle() {
        if (isShown) {
            hide();
        } else {
            show();
        }
    }

    /** @return whether show() was called last (rather than hide()) */
    @Override
    public boolean isShown() {
        return isShown;
    }

    /** Colours the round badge (not a rectangle). */
    @Override
    public void setBackgroundColor(int color) {
        badgeColor = color;
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        setBackground(drawable);
    }

    public int getBadgeBackgroundColor() {
        return badgeColor;
    }

    public View getTarget() {
        return target;
    }

    private int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }
}
