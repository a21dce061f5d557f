/*
 * Builds, entirely in code, a full-screen dimmed overlay holding a white card with a close mark
 * and four text lines. It stays hidden until StartAnima makes it visible and grows the card in,
 * and it hides again after VanishAnima fades the whole overlay out. The screen using it fills mTv3
 * and mTv4, may change the other texts, and attaches its own click handling to mCancel, since none
 * is set here.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Overlay announcing a used coupon ("card volume"): a card with four lines of text (mTv1..mTv4,
 * filled in by the screen) and a close button (mCancel) over a dimmed background. StartAnima shows
 * it growing in; VanishAnima fades it out and hides it.
 */
public class CardVolumeView extends FrameLayout {

    private static final long ANIMA_DURATION = 300;

    public TextView mTv1;
    public TextView mTv2;
    public TextView mTv3;
    public TextView mTv4;
    public TextView mCancel;
    private LinearLayout mCard;

    public CardVolumeView(Context context) {
        super(context);
        init(context);
    }

    public CardVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts dp to pixels, rounding to nearest: 20 dp at density 1.33 gives 26.6 + 0.5 = 27.1,
     * so 27 rather than the 26 plain truncation would give.
     */
    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context) {
        setBackgroundColor(0x99000000);
        // Clickable so the overlay consumes taps and the views below it cannot be touched while it
        // shows.
        setClickable(true);

        mCard = new LinearLayout(context);
        mCard.setOrientation(LinearLayout.VERTICAL);
        mCard.setGravity(Gravity.CENTER_HORIZONTAL);
        mCard.setBackgroundColor(0xffffffff);
        mCard.setPadding(dp(20), dp(16), dp(20), dp(20));

        mCancel = newText(context, "×", 22, 0xff999999);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelParams.gravity = Gravity.RIGHT;
        mCard.addView(mCancel, cancelParams);

        mTv1 = newText(context, "恭喜您", 16, 0xff333333);
        mTv2 = newText(context, "加息券使用成功", 20, 0xffef4034);
        mTv3 = newText(context, "", 14, 0xff666666);
        mTv4 = newText(context, "", 14, 0xff666666);
        mCard.addView(mTv1);
        mCard.addView(mTv2);
        mCard.addView(mTv3);
        mCard.addView(mTv4);

        // The card is 280 dp wide, as tall as its content, and centred in the overlay.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(280), LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        addView(mCard, params);
        setVisibility(View.GONE);
    }

    private TextView newText(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(4), 0, dp(4));
        return view;
    }

    /** Shows the overlay with the card growing from the centre. */
    public void StartAnima() {
        setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // Scales the card from 30% to full size about its own centre (pivot at half its width and
        // height) while fading it in, both over ANIMA_DURATION.
        set.addAnimation(new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(ANIMA_DURATION);
        // Only the card animates; the dimmed background appears at once.
        mCard.startAnimation(set);
    }

    /** Fades the overlay out, then hides it. */
    public void VanishAnima() {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(ANIMA_DURATION);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation does not keep its end state, so without this the overlay would
                // snap back to full opacity after the fade; hiding it here leaves it gone.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(fade);
    }
}
