/*
 * Stores values as given; getValueFormatter gives null until one is set, unlike the library, which
 * falls back to a default axis formatter.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart 3.0.0's AxisBase: keeps the axis range, granularity and label
 * formatter. Line, grid and label placement settings only affect drawing and are ignored.
 */
public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mAxisValueFormatter;
    private float mAxisMinimum;
    private float mAxisMaximum;
    private float mGranularity = 1f;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setAxisLineColor(int color) {
    }

    public void setAxisLineWidth(float width) {
    }

    public void setGridColor(int color) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setCenterAxisLabels(boolean enabled) {
    }
}
