/*
 * Stand-in for part of the MPAndroidChart 2.x chart library (no registry here serves it), written
 * for this project: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/** One slice per entry, sized by its share of the total, with its value written on it. */
public class PieChart extends Chart<PieData> {

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null)
            return;
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (Entry entry : set.getEntries())
            total += entry.getVal();
        float bottom = drawLegend(canvas) - dp(8);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), bottom - getPaddingTop());
        if (total <= 0 || size <= 0)
            return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (bottom - getPaddingTop()) / 2f;
        RectF box = new RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        setValueText(set, Color.WHITE);
        float start = 270f;
        for (int i = 0; i < set.getEntries().size(); i++) {
            float val = set.getEntries().get(i).getVal();
            float sweep = 360f * val / total * mPhaseY;
            mRenderPaint.setColor(set.getColor(i));
            canvas.drawArc(box, start, sweep, true, mRenderPaint);
            if (val > 0) {
                double middle = Math.toRadians(start + sweep / 2);
                canvas.drawText(format(val), cx + (float) Math.cos(middle) * size * 0.33f,
                        cy + (float) Math.sin(middle) * size * 0.33f, mTextPaint);
            }
            start += sweep;
        }
    }
}
