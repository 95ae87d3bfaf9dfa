// Stand-in for MPAndroidChart 2.x (not served by the registry): only what StrokeFragment calls.
// The stand-in chart draws no legend, so these settings change nothing.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setEnabled(boolean enabled) {
    }
}
