/*
 * Stand-in for part of the MPAndroidChart 2.x chart library (no registry here serves it), written
 * for this project: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, dataSet);
    }
}
