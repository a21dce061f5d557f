/*
 * Computes the chart rotation that puts slice index's midpoint at the given angle.
 */
package com.galrono.firstp2p.util;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * 饼图转角：算出让第 index 块的中线落在 angle 度（0 度在 3 点钟方向，顺时针）的起始转角。
 */
public class PieChartHelper {

    public static float getRotationAngle(PieChart chart, int index, float angle) {
        if (chart.getData() == null || chart.getData().getDataSet() == null) {
            return angle;
        }
        PieDataSet set = chart.getData().getDataSet();
        List<Entry> entries = set.getYVals();
        float sum = set.getYValueSum();
        // No data, a total of zero or less, or an index outside the entries returns angle
        // unchanged.
        if (sum <= 0f || index < 0 || index >= entries.size()) {
            return angle;
        }
        // Slice sizes use absolute values, and the midpoint is the sum of all earlier slices plus
        // half this one, scaled to 360 degrees.
        float before = 0f;
        for (int i = 0; i < index; i++) {
            before += Math.abs(entries.get(i).getVal());
        }
        float middle = (before + Math.abs(entries.get(index).getVal()) / 2f) / sum * 360f;
        // Java's % keeps the sign of the left side, so 360 is added before the second %, giving a
        // result in [0, 360). Example: values 10, 30, 60 with index 1 give middle (10 + 15) / 100
        // * 360 = 90; angle 270 then gives 180 and angle 0 gives 270.
        return (((angle - middle) % 360f) + 360f) % 360f;
    }
}
