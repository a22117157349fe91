/*
 * Opens the in-stock list for car type 601 and waits for its single car, 8801. It taps that car's
 * row and checks the detail screen opens and shows the type's title.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.activity.carsource.InGarageCarSourceListActivity;
import com.zalviria.paimai.activity.mine.newcar.InGarageNewCarDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The in-stock new cars of a car type, and a car's detail. */
public class InStockNewCarsTest extends CarsourceTestBase {

    @Test
    public void listsCarsOfTheTypeAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InGarageCarSourceListActivity.class);
        intent.putExtra("config_id", "601");
        ActivityController<InGarageCarSourceListActivity> controller = Robolectric.buildActivity(InGarageCarSourceListActivity.class, intent).setup();
        InGarageCarSourceListActivity screen = controller.get();
        // The adapter is null until the list answers, so it is checked before its items.
        waitUntil(() -> screen.carListAdapter != null && screen.carListAdapter.items.size() == 1);
        assertEquals("8801", screen.carListAdapter.items.get(0).car_id);

        // The row is found by holder class rather than position, so rows of other holder types
        // before it do not matter.
        CarsourceViews.row(screen.recyclerView, InGarageCarSourceListActivity.CarListAdapter.CarViewHolder.class).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InGarageNewCarDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<InGarageNewCarDetailActivity> detail = Robolectric.buildActivity(InGarageNewCarDetailActivity.class, next).setup();
        // The title arrives after the detail's own request, hence the wait.
        waitUntil(() -> "比亚迪 汉 2023款 EV 冠军版".equals(detail.get().titleText.getText().toString()));
        detail.destroy();
        controller.destroy();
    }
}
