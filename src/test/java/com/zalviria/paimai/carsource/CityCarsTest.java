/*
 * Sets the application's linkage id and opens the city car list, which must show two cars from
 * that city. Then the search button opens the city-car search, where a typed query must narrow the
 * results to one car.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.CityCarActivity;
import com.zalviria.paimai.activity.carsource.SearchCityCarActivity;
import com.zalviria.paimai.application.YouCheKuApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The cars of the current city, and the city-car search it opens. */
public class CityCarsTest extends CarsourceTestBase {

    @Test
    public void cityCarsListAndSearch() {
        // The linkage id is set before the screen is created, so its request uses 3302, and the
        // first car's city id echoes it.
        YouCheKuApplication.getInstance().setLinkageId("3302");
        ActivityController<CityCarActivity> controller = Robolectric.buildActivity(CityCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityCarActivity.class)).setup();
        CityCarActivity screen = controller.get();
        // The list is considered loaded when the adapter reports two items.
        waitUntil(() -> screen.adapter.getItemCount() == 2);
        assertEquals("3302", screen.adapter.data.get(0).getCity_id());

        screen.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchCityCarActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SearchCityCarActivity> search = Robolectric.buildActivity(SearchCityCarActivity.class, next).setup();
        // The query is typed before the search button is clicked; one car, 5003, matches it.
        search.get().input.setText("雅阁");
        search.get().findViewById(R.id.search_button).performClick();
        waitUntil(() -> search.get().adapter.getItemCount() == 1);
        assertEquals("5003", search.get().adapter.data.get(0).getId());
        search.destroy();
        controller.destroy();
    }
}
