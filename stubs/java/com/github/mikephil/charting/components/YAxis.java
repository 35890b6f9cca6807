package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.0's YAxis. The top space only affects drawing and is ignored.
 */
public class YAxis extends AxisBase {

    /** The y axis a data set is plotted against. */
    public enum AxisDependency {
        LEFT
    }

    public void setSpaceTop(float percent) {
    }
}
