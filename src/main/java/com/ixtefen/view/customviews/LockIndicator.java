/*
 * Draws a 3x3 grid of circles sized from the view's smaller side. Circles whose digit appears in
 * the path given to setPath are filled, and the rest are outlined. setPath only stores the string
 * and invalidates the view, so each redraw reads the path again.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3x3 preview of a gesture: the points whose numbers (1..9) appear in the path are drawn
 * filled, the others as rings.
 */
public class LockIndicator extends View {

    private static final int COLOR_NORMAL = 0xffcccccc;
    private static final int COLOR_SELECTED = 0xff3d8ee8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setPath maps null to "", so onDraw can call indexOf without a check.
     */
    private String mPath = "";

    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the gesture code path (e.g. "1235"); an empty path shows no point selected. */
    public void setPath(String path) {
        mPath = path == null ? "" : path;
        invalidate();
    }

    public String getPath() {
        return mPath;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 40dp. resolveSize keeps it unless the spec is exact or caps it lower.
        int defaultSize = (int) (40 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid uses the smaller side. A 120x90 view gives cells of 30, a radius of 7.5, and
        // circles in the top-left 90x90 area.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float radius = cell / 4f;
        mPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        for (int i = 0; i < 9; i++) {
            float cx = (i % 3) * cell + cell / 2;
            float cy = (i / 3) * cell + cell / 2;
            // Only membership counts: order and repeated digits are ignored, and characters other
            // than 1..9 match no circle.
            boolean selected = mPath.indexOf(String.valueOf(i + 1)) >= 0;
            mPaint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
