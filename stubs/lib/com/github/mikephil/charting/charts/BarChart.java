/*
 * Stand-in for part of the MPAndroidChart 2.x chart library (no registry here serves it), written
 * for this project: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** One bar per entry at its x-index, scaled to the largest value, with its value above it. */
public class BarChart extends Chart<BarData> {

    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    private final AxisBase xAxis = new AxisBase();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This stub returns a bare AxisBase that only holds the grid-line switch. MPAndroidChart's
     * BarChart returns a YAxis here, and an XAxis from getXAxis, with labels, ranges and styling.
     */
    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public AxisBase getXAxis() {
        return xAxis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null)
            return;
        BarDataSet set = mData.getDataSet();
        float left = getPaddingLeft() + dp(8);
        float right = getWidth() - getPaddingRight() - dp(8);
        float bottom = drawLegend(canvas) - dp(8);
        float top = getPaddingTop() + dp(set.getValueTextSize()) * 1.5f;
        int slots = mData.getXVals().size();
        float max = 0;
        for (BarEntry entry : set.getEntries()) {
            max = Math.max(max, entry.getVal());
            slots = Math.max(slots, entry.getXIndex() + 1);
        }
        if (bottom <= top || slots == 0)
            return;
        float slot = (right - left) / slots;
        mRenderPaint.setColor(Color.LTGRAY);
        if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled())
            for (int i = 1; i <= 4; i++)
                canvas.drawLine(left, bottom - (bottom - top) * i / 4, right, bottom - (bottom - top) * i / 4, mRenderPaint);
        if (xAxis.isDrawGridLinesEnabled())
            for (int i = 0; i <= slots; i++)
                canvas.drawLine(left + slot * i, top, left + slot * i, bottom, mRenderPaint);
        mRenderPaint.setColor(Color.DKGRAY);
        canvas.drawLine(left, bottom, right, bottom, mRenderPaint);
        setValueText(set, Color.DKGRAY);
        for (int i = 0; i < set.getEntries().size(); i++) {
            BarEntry entry = set.getEntries().get(i);
            float height = max > 0 ? (bottom - top) * entry.getVal() / max * mPhaseY : 0;
            float x = left + slot * entry.getXIndex();
            mRenderPaint.setColor(set.getColor(i));
            canvas.drawRect(x + slot * 0.15f, bottom - height, x + slot * 0.85f, bottom, mRenderPaint);
            canvas.drawText(format(entry.getVal()), x + slot / 2, bottom - height - dp(4), mTextPaint);
        }
    }
}
