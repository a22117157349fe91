/*
 * Robolectric tests of the store statistics screen, reached by tapping 数据统计 in store management.
 * open() builds the statistics activity from the intent that tap started. Each test signs in
 * before calling open(), so one helper serves both accounts. The loginLi account has one car on
 * sale and none sold and shows the bar chart. The loginZhang account has one car sold and none on
 * sale and shows the empty layout instead.
 */
package com.zalviria.paimai.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalviria.paimai.activity.activity.store.StoreDataStatisticsActivity;
import com.zalviria.paimai.activity.activity.store.StoreManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The store's statistics, from store management. */
public class StoreStatisticsTest extends ServicesTestBase {

    private StoreDataStatisticsActivity open() {
        StoreManagementActivity store = Robolectric.buildActivity(StoreManagementActivity.class).setup().get();
        withText(store, "数据统计").performClick();
        Intent open = shadowOf(store).getNextStartedActivity();
        return Robolectric.buildActivity(StoreDataStatisticsActivity.class, open).setup().get();
    }

    @Test
    public void countersAndChartShowTheStore() {
        loginLi();
        StoreDataStatisticsActivity activity = open();
        // The counters fill from an asynchronous load, so the test waits on one counter before
        // reading the others and the visibility of the chart.
        waitUntil(() -> "1".equals(activity.saleNumView.getText().toString()));
        assertEquals("1", activity.inventoryNumView.getText().toString());
        assertEquals("0", activity.soldNumView.getText().toString());
        assertEquals(View.VISIBLE, activity.barChart.getVisibility());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
    }

    @Test
    public void storeWithNothingOnSaleShowsTheEmptyChart() {
        loginZhang();
        StoreDataStatisticsActivity activity = open();
        // Here the sold counter is the one awaited, because the on-sale counter already reads 0
        // before the load.
        waitUntil(() -> "1".equals(activity.soldNumView.getText().toString()));
        assertEquals("0", activity.saleNumView.getText().toString());
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
    }
}
