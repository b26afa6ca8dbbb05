// Stand-in for MPAndroidChart's XAxis: the x range a chart spans (NaN: taken from the data).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private float mAxisMinimum = Float.NaN;
    private float mAxisMaximum = Float.NaN;

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }
}
