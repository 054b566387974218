/*
 * Stand-in for part of the MPAndroidChart 2.x chart library (no registry here serves it), written
 * for this project: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.components;

/** An axis of a bar chart; it only says whether grid lines are drawn along it. */
public class AxisBase {

    private boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
