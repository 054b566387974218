/*
 * Stand-in for part of the MPAndroidChart 2.x chart library (no registry here serves it), written
 * for this project: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.List;
import java.util.Locale;

/** A View that draws the data it is given, with a two-column legend of the x labels below it. */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    /** Share of each value drawn, 0 to 1, raised by animateY. */
    protected float mPhaseY = 1f;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            mPhaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected static String format(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format(Locale.ENGLISH, "%.1f", value);
    }

    /** Draws the legend (one row per two entries) at the bottom and returns its top y. */
    protected float drawLegend(Canvas canvas) {
        List<String> labels = mData.getXVals();
        DataSet<?> set = mData.getDataSet();
        int count = Math.min(labels.size(), set.getEntries().size());
        float textSize = dp(11);
        float row = textSize * 1.6f;
        float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float top = getHeight() - getPaddingBottom() - row * ((count + 1) / 2);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(Color.DKGRAY);
        for (int i = 0; i < count; i++) {
            float x = getPaddingLeft() + columnWidth * (i % 2);
            float y = top + row * (i / 2) + (row - textSize) / 2;
            mRenderPaint.setColor(set.getColor(i));
            canvas.drawRect(x, y, x + textSize, y + textSize, mRenderPaint);
            canvas.drawText(labels.get(i), x + textSize * 1.5f, y + textSize * 0.9f, mTextPaint);
        }
        return top;
    }

    /** Prepares the paint for the values: the data set's size in dp, centred. */
    protected void setValueText(DataSet<?> set, int color) {
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(color);
    }
}
