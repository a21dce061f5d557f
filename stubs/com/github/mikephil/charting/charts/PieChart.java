// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (MPAndroidChart is
// served by no Maven registry). It draws a plain pie with Canvas: slices in the data set's colors
// and spacing, an optional hole with multi-line center text (setCenterTextSizePixels takes one size
// per line), optional slice values and a legend below. A tap on a slice highlights it and reports it
// to the OnChartValueSelectedListener; a tap elsewhere clears the highlight. No animation and no
// drag-to-rotate.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * This stub extends View directly, whereas the library's PieChart descends from its Chart base
 * class, which is a ViewGroup.
 */
public class PieChart extends View {

    private PieData data;
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private Highlight[] highlighted;

    private boolean usePercentValues;
    private String description = "";
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHole = true;
    private boolean holeTransparent;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private String centerText = "";
    private float[] centerTextSizes = new float[] { Utils.convertDpToPixel(12f) };
    private int centerTextColor = Color.BLACK;
    private boolean rotationEnabled = true;
    private boolean drawSliceText = true;
    private float rotationAngle = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDescription(String desc) {
        description = desc == null ? "" : desc;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // The clamped value is stored, but nothing in this stub reads it. The library uses it to
        // slow a rotation fling after a drag.
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColorTransparent(boolean enable) {
        holeTransparent = enable;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Radius of the half-transparent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
    }

    /** Text sizes in pixels, one per line of the center text; the last size is used for further lines. */
    public void setCenterTextSizePixels(float[] sizes) {
        if (sizes != null && sizes.length > 0) {
            centerTextSizes = sizes;
        }
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    /** Angle in degrees where the first slice starts (0 is at 3 o'clock, clockwise). */
    public void setRotationAngle(float angle) {
        rotationAngle = ((angle % 360f) + 360f) % 360f;
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /** Highlights the given values; null clears all highlights. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    private boolean isHighlighted(int xIndex) {
        if (highlighted == null) {
            return false;
        }
        for (Highlight h : highlighted) {
            if (h != null && h.getXIndex() == xIndex) {
                return true;
            }
        }
        return false;
    }

    private float legendHeight() {
        if (!legend.isEnabled() || data == null) {
            return 0f;
        }
        // This stub reserves a fixed 14dp plus the y offset for the legend. The library instead
        // sizes the legend from its measured labels and form size.
        return Utils.convertDpToPixel(14f) + Utils.convertDpToPixel(legend.getYOffset());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        float sum = set.getYValueSum();
        float shift = Utils.convertDpToPixel(set.getSelectionShift());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight();
        float radius = Math.max(0f, Math.min(width, height) / 2f - shift);
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size() && sum > 0f; i++) {
            Entry e = entries.get(i);
            float sweep = Math.abs(e.getVal()) / sum * 360f;
            float space = entries.size() > 1 ? set.getSliceSpace() : 0f;
            paint.setColor(set.getColor(i));
            if (isHighlighted(e.getXIndex())) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float dx = (float) Math.cos(mid) * shift;
                float dy = (float) Math.sin(mid) * shift;
                RectF moved = new RectF(circleBox);
                moved.offset(dx, dy);
                canvas.drawArc(moved, angle + space / 2f, Math.max(0f, sweep - space), true, paint);
            } else {
                canvas.drawArc(circleBox, angle + space / 2f, Math.max(0f, sweep - space), true, paint);
            }
            if (set.isDrawValuesEnabled() && sweep > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float r = drawHole ? radius * (1f + holeRadiusPercent / 100f) / 2f : radius * 0.6f;
                float value = usePercentValues ? Math.abs(e.getVal()) / sum * 100f : e.getVal();
                String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(value)
                        : String.valueOf(value);
                // Here a slice label is drawn only when values are enabled, and it is joined to
                // the value on one line. The library can draw labels without values, and it draws
                // the label on a line of its own below the value.
                if (drawSliceText && i < data.getXVals().size()) {
                    text = data.getXVals().get(i) + " " + text;
                }
                textPaint.setColor(data.getValueTextColor());
                textPaint.setTextSize(Utils.convertDpToPixel(data.getValueTextSize()));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, textPaint);
            }
            angle += sweep;
        }

        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
            paint.setAlpha(255);
            if (!holeTransparent) {
                paint.setColor(holeColor);
                canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
            }
        }

        if (drawCenterText && centerText.length() > 0) {
            String[] lines = centerText.split("\n");
            float total = 0f;
            for (int i = 0; i < lines.length; i++) {
                total += sizeOfLine(i) * 1.2f;
            }
            float y = cy - total / 2f;
            textPaint.setColor(centerTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < lines.length; i++) {
                float size = sizeOfLine(i);
                textPaint.setTextSize(size);
                y += size * 1.2f;
                canvas.drawText(lines[i], cx, y - size * 0.2f, textPaint);
            }
        }

        if (legend.isEnabled()) {
            drawLegend(canvas, set);
        }
        if (description.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(Utils.convertDpToPixel(9f));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - 10f, getHeight() - getPaddingBottom() - 10f,
                    textPaint);
        }
    }

    private float sizeOfLine(int i) {
        return centerTextSizes[Math.min(i, centerTextSizes.length - 1)];
    }

    private void drawLegend(Canvas canvas, PieDataSet set) {
        List<String> labels = data.getXVals();
        float form = Utils.convertDpToPixel(8f);
        float xSpace = Utils.convertDpToPixel(legend.getXEntrySpace());
        textPaint.setTextSize(Utils.convertDpToPixel(10f));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        float total = 0f;
        for (int i = 0; i < labels.size(); i++) {
            total += form + 4f + textPaint.measureText(labels.get(i)) + xSpace;
        }
        float x;
        switch (legend.getPosition()) {
            case BELOW_CHART_CENTER:
                x = (getWidth() - total) / 2f;
                break;
            case BELOW_CHART_RIGHT:
                x = getWidth() - getPaddingRight() - total;
                break;
            // Every position other than BELOW_CHART_CENTER and BELOW_CHART_RIGHT falls back to one
            // row along the bottom left, and getYEntrySpace is never read. In the library, the
            // right-of-chart and left-of-chart positions stack the entries beside the pie.
            default:
                x = getPaddingLeft();
                break;
        }
        float y = getHeight() - getPaddingBottom() - Utils.convertDpToPixel(legend.getYOffset());
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y - form, x + form, y, paint);
            x += form + 4f;
            canvas.drawText(labels.get(i), x, y, textPaint);
            x += textPaint.measureText(labels.get(i)) + xSpace;
        }
    }

    /** Index of the entry under the point, or -1 when the point is outside the pie. */
    private int entryIndexAt(float x, float y) {
        if (data == null || data.getDataSet() == null) {
            return -1;
        }
        float cx = circleBox.centerX();
        float cy = circleBox.centerY();
        float r = circleBox.width() / 2f;
        float dx = x - cx;
        float dy = y - cy;
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist > r || (drawHole && dist < r * holeRadiusPercent / 100f)) {
            return -1;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float rel = (((touchAngle - rotationAngle) % 360f) + 360f) % 360f;
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        float acc = 0f;
        List<Entry> entries = set.getYVals();
        for (int i = 0; i < entries.size() && sum > 0f; i++) {
            acc += Math.abs(entries.get(i).getVal()) / sum * 360f;
            if (rel <= acc) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int index = entryIndexAt(event.getX(), event.getY());
        if (index < 0) {
            highlightValues(null);
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            Entry e = data.getDataSet().getYVals().get(index);
            Highlight h = new Highlight(e.getXIndex(), 0);
            if (isHighlighted(e.getXIndex())) {
                highlightValues(null);
                if (listener != null) {
                    listener.onNothingSelected();
                }
            } else {
                highlightValues(new Highlight[] { h });
                if (listener != null) {
                    listener.onValueSelected(e, 0, h);
                }
            }
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
