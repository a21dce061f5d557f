/*
 * Draws a 3x3 grid of points numbered 0-8 row by row and records a gesture as the ordered list of
 * points the finger passes through. onTouchEvent fills the selected list and notifies the
 * listeners; onDraw draws connecting lines, a rubber-band line to the finger, and point images.
 * Point images come from a(int,int,int), or from per-point overrides passed to a(Map). Geometry is
 * recomputed from the current view size on every call, so the grid follows any resize.
 */
package com.galrono.firstp2p.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 九宫格手势区域：点按编号 0-8（从左到右、从上到下），手指划过的点依次连成手势，
 * getPwd() 返回这些编号组成的字符串；抬手时通知 OnGestureUpListener。
 */
public class GestureView extends View {

    /** 手势结束（抬手） */
    public interface OnGestureUpListener {
        void onGestureUp();
    }

    /** 手势中新连上一个点 */
    public interface OnPointDrawListener {
        void onPointDraw(int index);
    }

    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private Bitmap circleBitmap;
    /**
     * Ordered, duplicate-free list of point indices; its order is the gesture and the password
     * string.
     */
    private final List<Integer> selected = new ArrayList<Integer>();
    /**
     * Per-index bitmap overrides that take precedence over the normal and selected images in
     * onDraw.
     */
    private Map<Integer, Bitmap> patternBitmaps = new HashMap<Integer, Bitmap>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A value of -1 means there is no live finger position; onDraw tests for it before drawing the
     * rubber-band line.
     */
    private float touchX = -1;
    private float touchY = -1;
    /**
     * True only between a DOWN and the following UP or CANCEL; MOVE events are ignored while it is
     * false.
     */
    private boolean tracking;
    private OnGestureUpListener upListener;
    private OnPointDrawListener pointListener;

    public GestureView(Context context) {
        super(context);
        // The line colour is also used for the outline circle of selected points when no bitmap is
        // set.
        linePaint.setColor(0xFFE8413B);
        linePaint.setStrokeWidth(6f);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3f);
    }

    /** 设置点的图片：未选中外圈、选中外圈、中心圆点 */
    public void a(int normalRes, int selectedRes, int circleRes) {
        // Resources that fail to decode become null, and onDraw falls back to drawing an outline
        // circle.
        normalBitmap = decode(normalRes);
        selectedBitmap = decode(selectedRes);
        circleBitmap = decode(circleRes);
        invalidate();
    }

    private Bitmap decode(int res) {
        try {
            return BitmapFactory.decodeResource(getResources(), res);
        } catch (Exception e) {
            return null;
        }
    }

    /** 清除当前手势 */
    public void a() {
        selected.clear();
        // A fresh map is assigned instead of calling clear(), so a map handed in through a(Map) is
        // left untouched.
        patternBitmaps = new HashMap<Integer, Bitmap>();
        touchX = touchY = -1;
        tracking = false;
        invalidate();
    }

    /** 按编号显示一个手势图案（每个点用给定的图片） */
    public void a(Map<Integer, Bitmap> pointBitmaps) {
        // Selection is cleared but tracking is not reset. The map is kept by reference, so later
        // changes to it appear on the next redraw.
        selected.clear();
        patternBitmaps = pointBitmaps == null ? new HashMap<Integer, Bitmap>() : pointBitmaps;
        invalidate();
    }

    /**
     * Example: touching the corners top-left, centre and bottom-right yields [0,4,8] and the
     * string "048".
     */
    public String getPwd() {
        StringBuilder sb = new StringBuilder();
        for (Integer i : selected) {
            sb.append(i.intValue());
        }
        return sb.toString();
    }

    public void setOnGestureUpListener(OnGestureUpListener listener) {
        this.upListener = listener;
    }

    public void setOnPointDrawListener(OnPointDrawListener listener) {
        this.pointListener = listener;
    }

    private float cellWidth() {
        return getWidth() / 3f;
    }

    private float cellHeight() {
        return getHeight() / 3f;
    }

    private float centerX(int index) {
        // Example: on a 300x300 view each cell is 100 wide, and index 5 (column 2, row 1) has
        // centre (250,150).
        return cellWidth() * (index % 3) + cellWidth() / 2f;
    }

    private float centerY(int index) {
        return cellHeight() * (index / 3) + cellHeight() / 2f;
    }

    private float radius() {
        // The hit and draw radius is 30% of the smaller cell side, which is 30 px for 100x100
        // cells.
        return Math.min(cellWidth(), cellHeight()) * 0.3f;
    }

    private int hitPoint(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            // The distance is compared squared to avoid a square root. A touch between circles
            // returns -1 and selects nothing.
            if (dx * dx + dy * dy <= radius() * radius()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch first wipes the previous gesture and any pattern overrides.
                // tracking is set after a(), because a() sets it to false.
                a();
                tracking = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no DOWN seen by this view is consumed but ignored.
                if (!tracking) {
                    return true;
                }
                touchX = event.getX();
                touchY = event.getY();
                int hit = hitPoint(touchX, touchY);
                // A point is added only once. Points the finger crosses without entering their
                // circle are not filled in automatically.
                if (hit >= 0 && !selected.contains(hit)) {
                    selected.add(hit);
                    if (pointListener != null) {
                        pointListener.onPointDraw(hit);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                touchX = touchY = -1;
                invalidate();
                // A gesture with no selected points, such as a tap between points, does not notify
                // the listener.
                if (upListener != null && !selected.isEmpty()) {
                    upListener.onGestureUp();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines join consecutive points in selection order, so they show the gesture path.
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1);
            int b = selected.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), linePaint);
        }
        // The rubber-band line from the last point to the finger is drawn only while tracking and
        // while a real finger position is stored.
        if (tracking && !selected.isEmpty() && touchX >= 0) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        float r = radius();
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            // An override entry wins even when its value is null; in that case the outline circle
            // fallback is drawn.
            Bitmap bmp = patternBitmaps.containsKey(i) ? patternBitmaps.get(i) : (on ? selectedBitmap : normalBitmap);
            Rect dst = new Rect((int) (centerX(i) - r), (int) (centerY(i) - r), (int) (centerX(i) + r),
                    (int) (centerY(i) + r));
            if (bmp != null) {
                canvas.drawBitmap(bmp, null, dst, null);
            } else {
                circlePaint.setColor(on ? 0xFFE8413B : Color.GRAY);
                canvas.drawCircle(centerX(i), centerY(i), r, circlePaint);
            }
            if (on && circleBitmap != null) {
                // The centre dot is a third of the point radius, which is 10 px for a radius of
                // 30.
                int cr = (int) (r / 3);
                canvas.drawBitmap(circleBitmap, null, new Rect((int) centerX(i) - cr, (int) centerY(i) - cr,
                        (int) centerX(i) + cr, (int) centerY(i) + cr), null);
            }
        }
    }
}
