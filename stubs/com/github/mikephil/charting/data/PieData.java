// Stand-in for MPAndroidChart 2.x (not served by the registry): only what StrokeFragment calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The one data set of a pie; the slice labels are not drawn here. */
public class PieData {

    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
