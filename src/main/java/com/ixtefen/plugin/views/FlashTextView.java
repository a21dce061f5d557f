package com.ixtefen.plugin.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text is swept by a light band from left to right over and over (a "flash" to
 * draw the eye to the featured tip).
 */
public class FlashTextView extends TextView {

    private static final long FRAME_DELAY = 60;

    private LinearGradient gradient;
    private final Matrix matrix = new Matrix();
    private int viewWidth;
    private int translate;

    public FlashTextView(Context context) {
        super(context);
    }

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        if (w > 0) {
            int color = getCurrentTextColor();
            gradient = new LinearGradient(-w, 0, 0, 0,
                    new int[]{color, 0xffffffff, color}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
            getPaint().setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient == null || viewWidth == 0) {
            return;
        }
        // The band moves a fifth of the width per frame and starts over once it has left the text.
        translate += viewWidth / 5;
        if (translate > 2 * viewWidth) {
            translate = -viewWidth;
        }
        matrix.setTranslate(translate, 0);
        gradient.setLocalMatrix(matrix);
        postInvalidateDelayed(FRAME_DELAY);
    }
}
