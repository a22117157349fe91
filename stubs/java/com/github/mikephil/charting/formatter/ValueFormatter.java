// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart, not served by Maven Central):
// turns a bar value or an x-axis position into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
