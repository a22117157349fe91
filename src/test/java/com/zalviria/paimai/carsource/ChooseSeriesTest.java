/*
 * Follows the brand-then-series choice. A plain activity launches the brand picker, which loads
 * its brands. The test taps the row for 宝马 and checks the series screen gets that brand name. On
 * the series screen, tapping the first real series must start MainActivity carrying the brand and
 * series names.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.carsource.CarBrandSelectTllActivity;
import com.zalviria.paimai.activity.carsource.CarSeriesSelectTllActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The marketplace's brand choice leads to the brand's series, and a series goes back to the main screen. */
public class ChooseSeriesTest extends CarsourceTestBase {

    @Test
    public void brandThenSeriesReturnsTheChoice() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The launch call starts the picker from the plain activity, and the started intent is
        // captured below.
        new CarBrandSelectTllActivity().launch(from, true);
        Intent brandIntent = shadowOf(from).getNextStartedActivity();
        ActivityController<CarBrandSelectTllActivity> brands = Robolectric.buildActivity(CarBrandSelectTllActivity.class, brandIntent).setup();
        RecyclerView brandList = brands.get().findViewById(R.id.carsource_list);
        waitUntil(() -> brands.get().brands.size() > 1);
        // Each brand is an array with its name at index 1. The loop keeps the last matching index,
        // and bmw stays 0 if no name matches.
        int bmw = 0;
        for (int i = 0; i < brands.get().brands.size(); i++) {
            if ("宝马".equals(brands.get().brands.get(i)[1])) {
                bmw = i;
            }
        }
        CarsourceViews.row(brandList, bmw).performClick();
        Intent seriesIntent = shadowOf(brands.get()).getNextStartedActivity();
        assertEquals(CarSeriesSelectTllActivity.class.getName(), seriesIntent.getComponent().getClassName());
        assertEquals("宝马", seriesIntent.getStringExtra("brandName"));

        ActivityController<CarSeriesSelectTllActivity> series = Robolectric.buildActivity(CarSeriesSelectTllActivity.class, seriesIntent).setup();
        // Two entries: the "不限车系" row plus one series for the brand.
        waitUntil(() -> series.get().seriesBeans.size() == 2);
        // row 0 is "不限车系"
        CarsourceViews.row(series.get().recyclerView, 1).performClick();
        // The choice goes back by starting MainActivity with fromPage "SelectCarType", not through
        // an activity result.
        Intent back = shadowOf(series.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("SelectCarType", back.getStringExtra("fromPage"));
        assertEquals("宝马", back.getStringExtra("name"));
        assertEquals("宝马3系", back.getStringExtra("seriesName"));
        series.destroy();
        brands.destroy();
    }
}
