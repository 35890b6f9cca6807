package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.0's LineDataSet. Circles and curve mode only affect drawing
 * and are ignored.
 */
public class LineDataSet extends LineRadarDataSet<Entry> {

    public enum Mode {
        CUBIC_BEZIER
    }

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setCircleColor(int color) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setMode(Mode mode) {
    }
}
