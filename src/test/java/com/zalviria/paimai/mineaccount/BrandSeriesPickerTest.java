/*
 * Chains the three car pickers: brands, then series, then types, each built from the intent the
 * previous one started. The fromPage extra at the start carries ComplainActivity as a class. The
 * type picker finally starts that class again, with fromPage set to a string and the chosen type's
 * config_id and environmental_standards.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.activity.mine.ComplainActivity;
import com.zalviria.paimai.activity.mine.SelectcarBrandActivity;
import com.zalviria.paimai.activity.mine.SelectcarSeriesActivity;
import com.zalviria.paimai.activity.mine.SelectcarTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Brand → series → car type, back to the page that started the picking with the type. */
public class BrandSeriesPickerTest extends MineTestBase {

    @Test
    public void picksBrandSeriesAndType() {
        // The class given here is the screen the type picker returns to at the end.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectcarBrandActivity.class)
                .putExtra("fromPage", ComplainActivity.class);
        SelectcarBrandActivity brands = Robolectric.buildActivity(SelectcarBrandActivity.class, start).setup().get();
        waitUntil(() -> brands.contactList.size() == 3);
        clickRow(brands.recyclerView, 1);
        Intent toSeries = shadowOf(brands).getNextStartedActivity();
        // Row 1 of the three brand entries carries the brand id 15 on to the series picker.
        assertEquals("15", toSeries.getStringExtra("brand"));

        SelectcarSeriesActivity series = Robolectric.buildActivity(SelectcarSeriesActivity.class, toSeries).setup().get();
        waitUntil(() -> series.seriesList.size() == 2);
        clickRow(series.recyclerView, 0);
        Intent toType = shadowOf(series).getNextStartedActivity();
        assertEquals(SelectcarTypeActivity.class.getName(), toType.getComponent().getClassName());

        SelectcarTypeActivity types = Robolectric.buildActivity(SelectcarTypeActivity.class, toType).setup().get();
        waitUntil(() -> types.types.size() == 2);
        clickRow(types.recyclerView, 0);
        Intent back = shadowOf(types).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), back.getComponent().getClassName());
        // On the way back, fromPage becomes the string SelectCarType, which tells the caller the
        // result is a picked type.
        assertEquals("SelectCarType", back.getStringExtra("fromPage"));
        assertEquals("30125", back.getStringExtra("config_id"));
        // The picked type carries config 30125 and its emission standard.
        assertEquals("国六", back.getStringExtra("environmental_standards"));
    }
}
