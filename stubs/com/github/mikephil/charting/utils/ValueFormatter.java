// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ValueFormatter (MPAndroidChart is
// served by no Maven registry): turns a value into the text drawn on the chart.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {

    String getFormattedValue(float value);
}
