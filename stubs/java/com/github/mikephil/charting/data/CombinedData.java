package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Stand-in for MPAndroidChart 3.0.0's CombinedData: keeps a line and a bar part; its data sets
 * are those of both parts, lines first.
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;

    public void setData(LineData data) {
        mLineData = data;
        collectDataSets();
    }

    public void setData(BarData data) {
        mBarData = data;
        collectDataSets();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    private void collectDataSets() {
        mDataSets.clear();
        if (mLineData != null) {
            mDataSets.addAll(mLineData.getDataSets());
        }
        if (mBarData != null) {
            mDataSets.addAll(mBarData.getDataSets());
        }
    }
}
