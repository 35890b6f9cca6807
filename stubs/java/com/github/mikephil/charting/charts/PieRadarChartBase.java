package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;

/**
 * Stand-in for MPAndroidChart 3.0.0's PieRadarChartBase. Rotation only affects drawing and
 * touch, so its settings are ignored.
 */
public abstract class PieRadarChartBase<T extends ChartData<?>> extends Chart<T> {

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRotationAngle(float angle) {
    }

    public void setRotationEnabled(boolean enabled) {
    }
}
