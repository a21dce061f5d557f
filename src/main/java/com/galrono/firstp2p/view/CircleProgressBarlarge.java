/*
 * Draws a gauge in three layers. The bottom layer is a full background circle. On top of it is a
 * progress arc that starts at 155 degrees and sweeps up to 230 degrees scaled by the progress. A
 * background bitmap and a bottom bitmap are drawn last. The constructor reads colors, progress,
 * stroke widths, drawables and the arc radius from styled attributes, falls back to bundled
 * drawables, and builds both stroke paints. The view's size comes only from the background bitmap.
 * onMeasure also places the arc rectangle around the origin, and onDraw moves that origin to the
 * bitmap center. Progress, overflow and both colors are saved and restored through a Bundle.
 */
package com.galrono.firstp2p.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.briletro.cqlp2p.R;

@SuppressLint("DrawAllocation")
public class CircleProgressBarlarge extends View {

    private static final String TAG = CircleProgressBarlarge.class.getSimpleName();
    private Bitmap bottomBitmap;

    /**
     * Starts true and is cleared at the end of the constructor, so setProgress does not invalidate
     * during construction.
     */
    private boolean initialized = true;
    private Paint progressPaint;

    private int progressBackgroundColor;

    private Paint backgroundPaint = new Paint();
    private Bitmap backgroundBitmap;

    private Matrix bitmapMatrix = new Matrix();

    private int wheelSize = 10;
    private int progressColor;

    private int backgroundStockWidth = 10;

    private final RectF arcRect = new RectF();
    private float startAngle;
    private float progress = 0.3f;
    /**
     * 最大テール
     */
    private float maxSweep;
    /**
     * リング表面の半径
     */
    private float arcRadius;

    /**
     * 進捗が 1 以上になった
     */
    private boolean overflow = false;

    public CircleProgressBarlarge(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public CircleProgressBarlarge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        maxSweep = 230.0f;
        startAngle = 155.0f;

        // The indices passed to the getters below are positions within this styleable array.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.a, defStyle, 0);
        setProgressColor(a.getColor(5, 0xFF00FFFF));
        setProgressBackgroundColor(a.getColor(6, 0xFFFF00FF));
        setProgress(a.getFloat(3, 0));

        setWheelSize((int) a.getDimension(0, 10));
        setBackgroundStockWidth((int) a.getDimension(1, 10));

        Drawable backgroundDrawable = a.getDrawable(7);
        Drawable bottomDrawable = a.getDrawable(8);
        // -1 marks that no radius was given.
        arcRadius = a.getDimension(2, -1);

        a.recycle();

        if (backgroundDrawable != null) {
            backgroundBitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();
        } else {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circleprogressbg);
        }
        if (bottomDrawable != null) {
            bottomBitmap = ((BitmapDrawable) bottomDrawable).getBitmap();
        } else {
            bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circleprogressbottom);
        }

        // Falls back to a quarter of the background width, computed with integer division. For
        // example, a 200px bitmap gives a radius of 50.
        if (arcRadius == -1) {
            arcRadius = backgroundBitmap.getWidth()/4;
        }

        // The paints are rebuilt here because the color setters above built them before the stroke
        // widths were read.
        initBackgroundPaint();

        initProgressPaint();

        initialized = false;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // arcRect is centered on the origin, so the canvas is moved to the bitmap center before
        // the arcs are drawn.
        canvas.translate(backgroundBitmap.getWidth() / 2, backgroundBitmap.getHeight() / 2);


        float currentRotation = getCurrentRotation();

        canvas.drawArc(arcRect, 0, 360, false, backgroundPaint);
        // In overflow the full maxSweep is drawn. Otherwise the sweep is maxSweep times progress,
        // so 0.5 gives 115 degrees.
        canvas.drawArc(arcRect, startAngle, overflow ? maxSweep : currentRotation, false, progressPaint);
        // This returns to the top-left corner so the bitmaps are drawn at the view's origin.
        canvas.translate(-backgroundBitmap.getWidth() / 2, -backgroundBitmap.getHeight() / 2);
        canvas.drawBitmap(backgroundBitmap, bitmapMatrix, backgroundPaint);
        // Aligns the bottom bitmap's lower edge with the background's lower edge. For example,
        // heights of 300 and 60 give an offset of 240.
        canvas.translate(0, backgroundBitmap.getHeight() - bottomBitmap.getHeight());
        canvas.drawBitmap(bottomBitmap, bitmapMatrix, backgroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are not consulted, and the width is capped at the smaller of the
        // bitmap's width and height.
        int height = backgroundBitmap.getHeight();
        int width = backgroundBitmap.getWidth();

        int min = Math.min(width, height);
        setMeasuredDimension(min, height);

        arcRect.set(-arcRadius, -arcRadius, arcRadius, arcRadius);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only the Bundle built by onSaveInstanceState is unpacked here, and any other state goes
        // straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setProgress(bundle.getFloat("progress"));
            // Overflow is restored after setProgress. The saved progress is already the remainder
            // below 1, so setProgress alone would clear the flag.
            overflow = bundle.getBoolean("overflow");
            invalidate();

            int savedProgressColor = bundle.getInt("progress_color");
            // Each paint is rebuilt only when the restored color differs from the current one.
            if (savedProgressColor != progressColor) {
                progressColor = savedProgressColor;
                initProgressPaint();
            }

            int savedProgressBackgroundColor = bundle.getInt("progress_background_color");
            if (savedProgressBackgroundColor != progressBackgroundColor) {
                progressBackgroundColor = savedProgressBackgroundColor;
                initBackgroundPaint();
            }

            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));

            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("progress", progress);
        bundle.putBoolean("overflow", overflow);
        bundle.putInt("progress_color", progressColor);
        bundle.putInt("progress_background_color", progressBackgroundColor);

        return bundle;
    }

    /**
     * 現在のステータスの弧の長さを返します
     *
     * @return 現在のステータスの弧の長さ
     */
    private float getCurrentRotation() {
        // For example, a progress of 0.3 gives 230 × 0.3 = 69 degrees.
        return maxSweep * progress;
    }

    /**
     * リング輪郭の幅サイズ
     *
     * @param wheelSize
     */
    private void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
    }

    /**
     * 背景リングの幅サイズ
     *
     * @param backgroundStockWidth
     */
    private void setBackgroundStockWidth(int backgroundStockWidth) {
        this.backgroundStockWidth = backgroundStockWidth;
    }

    /**
     * 背景線のペインティング
     */
    private void initBackgroundPaint() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(progressBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundStockWidth);
        invalidate();
    }

    /**
     * progress bar の前景paintを初期化する
     */
    private void initProgressPaint() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(wheelSize);
        progressPaint.setStrokeCap(Paint.Cap.BUTT);
        invalidate();
    }

    /**
     * 現在の完了率を返す
     *
     * @return the progress between 0.0 and 1.0
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 進捗リングの色を返す
     *
     * @return 色 - ARGB のサポート
     */
    public int getProgressColor() {
        return progressColor;
    }

    /**
     * このビューの progressを設定する
     *
     * @param progress between 0.0 and 1.0
     */
    public void setProgress(float progress) {
        // Setting the same value returns early and leaves overflow unchanged.
        if (progress == this.progress) {
            return;
        }

        // Exactly 1 is kept as a full sweep instead of wrapping to 0.
        if (progress == 1) {
            overflow = false;
            this.progress = progress;
        } else {
            if (progress >= 1) {
                overflow = true;
            } else {
                overflow = false;
            }
            // Values of 1 or more keep only their fractional part. For example, 1.25 sets overflow
            // and stores 0.25, and onDraw then draws maxSweep.
            this.progress = progress % 1f;
        }

        if (!initialized) {
            invalidate();
        }
    }

    /**
     * 背景の色を設定する
     *
     * @param progressBackgroundColor 影響リングの色
     */
    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
        // The paint is rebuilt because Paint holds the color from when it was created.
        initBackgroundPaint();
    }

    /**
     * progress bar の前景色を設定する
     *
     * @param color
     */
    public void setProgressColor(int color) {
        progressColor = color;
        initProgressPaint();
    }
}
