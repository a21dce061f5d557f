/*
 * Scales and fades ViewPager pages by their offset from the current page, shrinking them toward
 * MIN_SCALE, dimming them toward MIN_ALPHA and shifting side pages toward the center.
 */
package com.ixtefen.plugin.walletView;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePagerTransformer implements ViewPager.PageTransformer {

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View page, float position) {
        if (!(position >= -1 || position <= 1))
            return;

        final float height = page.getHeight();
        final float width = page.getWidth();
        // Scale drops linearly with |position| but not below MIN_SCALE: position 0.1 gives 0.9,
        // and any |position| of 0.15 or more gives 0.85.
        final float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        final float vertMargin = height * (1 - scale) / 2;
        final float horzMargin = width * (1 - scale) / 2;

        // Pivot at the page center
        page.setPivotY(0.5f * height);
        page.setPivotX(0.5f * width);
        // Pages left of center move right and pages right of center move left by horzMargin -
        // vertMargin/2; for a 1000x600 page at scale 0.85 that is 75 - 22.5 = 52.5.
        if (position < 0) {
            page.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            page.setTranslationX(-horzMargin + vertMargin / 2);
        }

        // Scale the page down (between MIN_SCALE and 1)
        page.setScaleX(scale);
        page.setScaleY(scale);

        // Fade the page relative to its size.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

    }

    /**
     * Alpha rises linearly from MIN_ALPHA at MIN_SCALE to 1 at scale 1, e.g. scale 0.9 gives 0.5 +
     * (0.05/0.15)*0.5 ≈ 0.67.
     */
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;
}
