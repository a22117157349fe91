// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (MPAndroidChart, not served by Maven Central).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * The library's default is TOP, not BOTTOM.
     */
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
