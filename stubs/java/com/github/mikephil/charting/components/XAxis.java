package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.0's XAxis: keeps the label position.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Starts null in this stub, unlike the library, whose x axis starts at TOP.
     */
    private XAxisPosition mPosition;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
