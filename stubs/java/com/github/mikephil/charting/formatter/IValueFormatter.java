package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart 3.0.0's IValueFormatter: turns an entry's value into the label
 * drawn at it. The library's last parameter, the drawing viewport, is left out.
 */
public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
