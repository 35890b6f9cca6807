package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.0's Legend: keeps the custom entries. Placement settings only
 * affect drawing and are ignored.
 */
public class Legend extends ComponentBase {

    public enum LegendHorizontalAlignment {
        CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    private LegendEntry[] mEntries = new LegendEntry[0];

    public void setCustom(LegendEntry[] entries) {
        mEntries = entries;
    }

    public LegendEntry[] getEntries() {
        return mEntries;
    }

    /**
     * Empty bodies in this stub; the library's Legend stores these settings for layout.
     */
    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setOrientation(LegendOrientation value) {
    }

    public void setDrawInside(boolean value) {
    }
}
