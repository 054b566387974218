/*
 * Stand-in for part of the MPAndroidChart 2.x chart library (no registry here serves it), written
 * for this project: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels and the one data set a chart draws. */
public abstract class ChartData<T extends DataSet<?>> {

    private final List<String> xVals;
    private final T dataSet;

    public ChartData(List<String> xVals, T dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public T getDataSet() {
        return dataSet;
    }
}
