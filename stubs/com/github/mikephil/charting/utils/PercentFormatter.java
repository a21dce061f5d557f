// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.PercentFormatter (MPAndroidChart
// is served by no Maven registry): values as "12.3 %".
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

public class PercentFormatter implements ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
