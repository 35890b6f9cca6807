package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0.0's BarEntry: one bar, x and value.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
