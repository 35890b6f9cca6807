/*
 * Turns an x-axis value into a label by truncating it to an int index and wrapping it around the
 * label list, so the labels repeat along the axis; each call is logged.
 */
package com.management.easysleep.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.management.module.utils.MyLog;

import java.util.List;

public class CustomXValueFormatter implements IAxisValueFormatter {

    private List<String> labels;

    public CustomXValueFormatter(List<String> labels){
        this.labels=labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        MyLog.e("getFormattedValue", "value:" + value + ";size:" + labels.size());
        int index = (int) value;
        // With 7 labels, 9.6 becomes index 9 and label 2. A negative value yields a negative
        // remainder and an empty string, and an empty list makes % divide by zero.
        int wrappedIndex = index % labels.size();
        if (wrappedIndex < labels.size() && wrappedIndex >= 0) {
            return labels.get(index%labels.size());
        } else {
            return "";
        }
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
