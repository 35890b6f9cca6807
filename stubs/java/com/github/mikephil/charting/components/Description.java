package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.0's Description: the chart's description label, of which the
 * sources only switch the visibility.
 */
public class Description extends ComponentBase {
}
