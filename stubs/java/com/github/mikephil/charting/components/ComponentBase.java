package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.0's ComponentBase: the enabled flag shared by chart parts.
 */
public abstract class ComponentBase {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
