/*
 * Stand-in for part of the MPAndroidChart 2.x chart library (no registry here serves it), written
 * for this project: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** The entries of one series with their colours (used in turn) and value text size in dp. */
public abstract class DataSet<E extends Entry> {

    private final List<E> entries;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private float valueTextSize = 17f;

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<E> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
