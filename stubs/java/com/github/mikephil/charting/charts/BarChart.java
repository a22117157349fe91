// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (MPAndroidChart, not
// served by Maven Central). A plain View that draws the data's bars from the axis minimum (or 0)
// up to the largest value, each with its value label (when fewer entries than
// maxVisibleValueCount) and its x-axis label under it. Zoom, drag and grid settings are kept only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {
    /**
     * Description and Legend are only kept here: onDraw never draws them, whereas MPAndroidChart
     * draws the description text and the legend while they are enabled. Neither Y axis is drawn
     * either, and there are no axis labels or grid lines.
     */
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;
    private int mMaxVisibleCount = 100;
    private float mExtraBottomOffset;
    private boolean mDrawBarShadow, mDrawValueAboveBar = true, mPinchZoom, mDrawGridBackground, mScaleEnabled = true,
            mScaleXEnabled = true, mDoubleTapToZoomEnabled = true, mTouchEnabled = true, mDragEnabled = true, mFitBars;
    private float mVisibleXRangeMaximum;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        float labelSize = dp(mXAxis.getTextSize());
        float valueSize = dp(mData.getValueTextSize());
        float top = valueSize * 2;
        float bottom = getHeight() - dp(mExtraBottomOffset) - (mXAxis.isEnabled() ? labelSize * 2 : 0);
        float min = Float.isNaN(mAxisLeft.getAxisMinimum()) ? 0 : mAxisLeft.getAxisMinimum();
        float max = min;
        int count = 0;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
                count = Math.max(count, (int) set.getEntryForIndex(i).getX() + 1);
            }
        }
        if (count == 0 || bottom <= top) {
            return;
        }
        // Every x step from 0 to the largest x gets an equal share of the width, so
        // setVisibleXRangeMaximum and setFitBars change nothing here, unlike MPAndroidChart, which
        // fits and scrolls the chart to them.
        float step = getWidth() / (float) count;
        float range = max > min ? max - min : 1;
        ValueFormatter valueFormatter = mData.getValueFormatter();
        ValueFormatter labelFormatter = mXAxis.getValueFormatter();
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            boolean drawValues = set.getEntryCount() < mMaxVisibleCount;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float center = step * (entry.getX() + 0.5f);
                float half = step * mData.getBarWidth() / 2;
                float barTop = bottom - (bottom - top) * (entry.getY() - min) / range;
                mPaint.setColor(set.getColor());
                canvas.drawRect(center - half, barTop, center + half, bottom, mPaint);
                mPaint.setColor(Color.DKGRAY);
                if (drawValues) {
                    mPaint.setTextSize(valueSize);
                    String value = valueFormatter != null ? valueFormatter.getFormattedValue(entry.getY()) : String.valueOf(entry.getY());
                    // The value is always drawn above the bar's top; setDrawValueAboveBar(false),
                    // which puts it inside the bar in MPAndroidChart, has no effect here.
                    canvas.drawText(value, center, barTop - valueSize / 2, mPaint);
                }
                // One label per entry at its x, ignoring setLabelCount, setGranularity and
                // setCenterAxisLabels, which decide the label positions in MPAndroidChart.
                if (mXAxis.isEnabled()) {
                    mPaint.setTextSize(labelSize);
                    String label = labelFormatter != null ? labelFormatter.getFormattedValue(entry.getX()) : String.valueOf(entry.getX());
                    canvas.drawText(label, center, bottom + labelSize * 1.5f, mPaint);
                }
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }
}
