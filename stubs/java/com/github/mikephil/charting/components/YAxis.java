// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (MPAndroidChart, not served by Maven Central).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public enum YAxisLabelPosition {
        /**
         * The library also offers INSIDE_CHART.
         */
        OUTSIDE_CHART
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }
}
