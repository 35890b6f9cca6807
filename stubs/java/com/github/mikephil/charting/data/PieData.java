package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0.0's PieData: holds the one data set of a pie chart.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        addDataSet(dataSet);
    }
}
