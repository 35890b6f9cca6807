package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.0's LegendEntry: one custom legend item.
 */
public class LegendEntry {

    public String label;

    public int formColor;
}
