package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for MPAndroidChart 3.0.0's BarData: the bar data sets of a chart, their bar width,
 * and the grouping that moves the bars side by side.
 */
public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Puts entry i of every data set into group i: the groups follow each other from fromX, each
     * (barWidth + barSpace) * dataSetCount + groupSpace wide, with half the group space at each
     * end and the bars in data set order, each bar's x at its centre.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // With fewer than two data sets this stub still groups, unlike the library, which throws.
        float slot = mBarWidth + barSpace;
        float groupWidth = slot * mDataSets.size() + groupSpace;
        int groups = 0;
        for (IBarDataSet set : mDataSets) {
            groups = Math.max(groups, set.getEntryCount());
        }
        for (int i = 0; i < groups; i++) {
            float start = fromX + i * groupWidth + groupSpace / 2f;
            for (int j = 0; j < mDataSets.size(); j++) {
                IBarDataSet set = mDataSets.get(j);
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(start + j * slot + slot / 2f);
                }
            }
        }
    }
}
