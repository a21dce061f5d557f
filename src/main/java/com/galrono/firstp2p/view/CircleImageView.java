/*
 * Draws the drawable's bitmap cut to a circle that sits inside a filled disc of the border color.
 * The measure pass runs first. onMeasure takes the size from the spec, or from the drawable's
 * intrinsic size plus a border on each side, and stores the inner size left after removing both
 * borders. onDraw then uses that inner width as the circle's diameter. The border setters only
 * change state and request a redraw.
 */
package com.galrono.firstp2p.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.briletro.cqlp2p.R;

/**
 * 円形の画像ビュー
 */
public class CircleImageView extends ImageView {
    /**
     * 矩形画像の幅
     */
    private int innerWidth = 0;
    /**
     * 長方形画像の長さ
     */
    private int innerHeight = 0;

    /**
     * ビュー境界線の幅
     */
    private int borderWidth = 0;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both paints must exist before the first onDraw, because onDraw uses bitmapPaint without
        // a null check.
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * 画像を描くペイント
     */
    private Paint bitmapPaint = null;

    /**
     * 境界線を描くペイント
     */
    private Paint borderPaint = null;

    /**
     * 初期化
     */
    private void init() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        borderPaint = new Paint();
        // borderPaint is created first so that the null check in setBorderColor lets the color
        // through.
        setBorderColor(getResources().getColor(R.color.white_001));
        borderPaint.setAntiAlias(true);
    }

    /**
     * フレーム幅 PX
     *
     * @param width
     */
    public void setBorderWidth(int width) {
        // innerWidth keeps the value from the last measure pass until the view is measured again.
        borderWidth = width;

        invalidate();
    }

    /**
     * 境界線の色を設定する
     *
     * @param color
     */
    public void setBorderColor(int color) {
        // Guards calls made before init has created the paint.
        if (borderPaint != null) {
            borderPaint.setColor(color);
        }

        invalidate();
    }

    /*
     * 一括描写する
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // The drawable must be a BitmapDrawable or null, because any other drawable type fails
        // this cast.
        BitmapDrawable localBitmapDrawable = (BitmapDrawable) getDrawable();
        Bitmap localBitmap = null;
        if (localBitmapDrawable != null) {
            localBitmap = localBitmapDrawable.getBitmap();
        }

        // With no bitmap, nothing is drawn, including the border.
        if (localBitmap != null) {
            // The bitmap is stretched to the full canvas, so its center matches the circle's
            // center when the view is square.
            BitmapShader localBitmapShader = new BitmapShader(Bitmap.createScaledBitmap(localBitmap, canvas.getWidth(), canvas.getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(localBitmapShader);

            // Only the width sets the radius. For example, a width of 100 with a border of 5 gives
            // innerWidth 90 and radius 45. The border disc is then centered at (50,50) with radius
            // 50, and the image disc over it leaves a 5px ring.
            int radius = innerWidth / 2;
            // The border is drawn first as a solid disc, and the smaller image disc covers all of
            // it except the outer ring.
            canvas.drawCircle(borderWidth + radius, borderWidth + radius, borderWidth + radius, borderPaint);
            canvas.drawCircle(borderWidth + radius, borderWidth + radius, radius, bitmapPaint);
        }
    }

    /***
     * Autosize this ImageView.
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureHeight receives the width spec but reads only the height spec.
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);

        // borderWidth << 1 is twice the border, one for each side.
        innerWidth = width - (borderWidth << 1);
        innerHeight = height - (borderWidth << 1);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Without an exact size, this uses the drawable's own width plus the border. In
            // AT_MOST mode the result is capped by the spec size.
            result = (getDrawable() != null ? Math.max(getDrawable().getIntrinsicWidth(), 0) : innerWidth) + (borderWidth << 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec, int measureSpecW) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // This mirrors measureWidth: a negative intrinsic height becomes 0, and with no
            // drawable the previous innerHeight is reused.
            result = (getDrawable() != null ? Math.max(getDrawable().getIntrinsicHeight(), 0) : innerHeight) + (borderWidth << 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }
}
