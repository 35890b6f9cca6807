package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart 3.0.0's Highlight: a selected value. The stand-in charts select
 * nothing, so it carries no state.
 */
public class Highlight {
}
