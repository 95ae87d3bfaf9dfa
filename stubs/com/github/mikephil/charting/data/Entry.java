// Stand-in for MPAndroidChart 2.x (not served by the registry): only what StrokeFragment calls.
package com.github.mikephil.charting.data;

/** One value of a data set, with the x index that links it to its label and colour. */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
