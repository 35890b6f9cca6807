/*
 * Formats y-axis values as integers with a trailing " -", switching to a "w" unit from 10000 up,
 * or blanks every label when drawValue is false.
 */
package com.management.easysleep.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class CustomYValueFormatter implements IAxisValueFormatter
{
    private boolean drawValue;

    public CustomYValueFormatter(boolean drawValue)
    {
        this.drawValue = drawValue;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis)
    {
        if (drawValue)
        {
            if (value >= 100000)
            {
                // From 100000 up the decimal is dropped, so 123456 gives "12w -".
                return (int)value / 10000 + "w -";
            }
            else if (value >= 10000)
            {
                int temp = (int)value;
                // Keeps one truncated decimal: 23456 gives 23456 / 10000 = 2 and 23456 / 1000 % 10
                // = 3, so "2.3w -".
                return temp / 10000 + "." + temp / 1000 % 10 + "w -";
            }
            else
            {
                return (int)value + " -";
            }
        }
        else
        {
            return "";
        }
    }

    @Override
    public int getDecimalDigits()
    {
        return 0;
    }
}
