/*
 * Builds ready-to-start property animators for a View: a jelly wobble with scaling and rotation, a
 * fixed horizontal shake, and a horizontal swing that dies down. Each method only returns the
 * ObjectAnimator with its duration set, so the caller must call start(). Keyframe fractions run
 * from 0 to 1 over that duration.
 */
package com.ixtefen.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.briletro.cqlp2p.R;

/**
 * 一些 {@link View} 相关的动画
 */
public class ViewAnimations {

    /**
     * Same jelly motion with the rotation amplitude left at 3 degrees.
     */
    public static ObjectAnimator jelly(View v) {
        return jellyWithScale(v, 1f);
    }

    /**
     * scale multiplies only the rotation angle, not the size change; for example scale 2 swings
     * between -6 and 6 degrees, while X and Y still dip to 0.9 over the first fifth, hold 1.1 from
     * 0.3 to 0.9, and return to 1.
     */
    public static ObjectAnimator jellyWithScale(View v, float scale) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1));
        // Rotation alternates sign at each tenth from 0.3 on and is 0 at both ends, so the view
        // ends upright.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, -3f * scale),
                Keyframe.ofFloat(.2f, -3f * scale),
                Keyframe.ofFloat(.3f, 3f * scale),
                Keyframe.ofFloat(.4f, -3f * scale),
                Keyframe.ofFloat(.5f, 3f * scale),
                Keyframe.ofFloat(.6f, -3f * scale),
                Keyframe.ofFloat(.7f, 3f * scale),
                Keyframe.ofFloat(.8f, -3f * scale),
                Keyframe.ofFloat(.9f, 3f * scale),
                Keyframe.ofFloat(1f, 0));
        // All three holders share one 1000 ms animator, so the size and tilt changes stay in step.
        return ObjectAnimator.ofPropertyValuesHolder(v, scaleX, scaleY, rotation).setDuration(1000);
    }

    /**
     * 左右摇晃
     */
    public static ObjectAnimator shakeHorizontal(View v) {
        // The swing width comes from the spacing_medium dimension in pixels, so it follows the
        // screen density.
        int px = v.getResources().getDimensionPixelOffset(R.dimen.spacing_medium);
        // Six alternating swings about 0.16 apart, starting and ending at offset 0, so the view
        // comes back to its place.
        PropertyValuesHolder transX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(.1f, -px),
                Keyframe.ofFloat(.26f, px),
                Keyframe.ofFloat(.42f, -px),
                Keyframe.ofFloat(.58f, px),
                Keyframe.ofFloat(.74f, -px),
                Keyframe.ofFloat(.9f, px),
                Keyframe.ofFloat(1f, 0));
        return ObjectAnimator.ofPropertyValuesHolder(v, transX).setDuration(500);
    }

    /**
     * 水平方向摆动，幅度逐次减小
     * @param view 需要摆动的 View
     * @param moveDistance 最大偏移距离
     */
    public static ObjectAnimator wobbleHorizontal(View view, int moveDistance) {
        // Integer division; for example moveDistance 100 gives unit 20 and peaks of -100, -80, -60
        // and -20, while a value below 5 gives unit 0 and only the first offset.
        final int unit = moveDistance / 5;
        // Fraction 0 starts at -moveDistance, so the view jumps to that offset when the animation
        // begins, then returns to 0 between each smaller peak.
        PropertyValuesHolder transX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, -moveDistance),
                Keyframe.ofFloat(.2f, 0),
                Keyframe.ofFloat(.4f, -4 * unit),
                Keyframe.ofFloat(.5f, 0),
                Keyframe.ofFloat(.7f, -3 * unit),
                Keyframe.ofFloat(.8f, 0),
                Keyframe.ofFloat(.9f, -1 * unit),
                Keyframe.ofFloat(1f, 0));
        return ObjectAnimator.ofPropertyValuesHolder(view, transX).setDuration(1000);
    }
}
