/*
 * Stand-in for part of the MPAndroidChart 2.x chart library (no registry here serves it), written
 * for this project: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
