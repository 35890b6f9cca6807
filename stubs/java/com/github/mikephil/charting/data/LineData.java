package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0.0's LineData: the line data sets of a chart.
 */
public class LineData extends ChartData<LineDataSet> {
}
