// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (MPAndroidChart, not served by Maven Central).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
