/*
 * Cubic ease-in-out timing: slow start, fast middle, slow finish, mapping 0 to 0 and 1 to 1.
 */
package com.ixtefen.view.customviews;

import android.animation.TimeInterpolator;

//缓冲动画
public class EaseInOutCubicInterpolator implements TimeInterpolator {

		@Override
		public float getInterpolation(float t) {
				// Splits time into two halves; 0.25 maps to 0.0625 and 0.75 maps to 0.9375.
				t *= 2;
				if (t < 1f) {
						return t * t * t * 0.5f;
				} else {
						t -= 2;
						return (t * t * t * 0.5f) + 1f;
				}
		}

}
