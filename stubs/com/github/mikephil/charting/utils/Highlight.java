// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Highlight (MPAndroidChart is
// served by no Maven registry): which value (x-index in which data set) is highlighted.
package com.github.mikephil.charting.utils;

public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
