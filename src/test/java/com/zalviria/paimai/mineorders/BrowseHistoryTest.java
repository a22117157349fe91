/*
 * Opens the browse history, waits for the two viewed cars, and checks the guide price shown in a
 * row. It then clicks that row and checks that it starts car detail with car id 5001.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.CarDetailActivity;
import com.zalviria.paimai.activity.mine.browse.MyBrowseActivity;
import com.zalviria.paimai.fragment.mine.browse.BrowseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The browse history lists the viewed cars; a row opens the car. */
public class BrowseHistoryTest extends MineOrdersTestBase {

    @Test
    public void rowOpensCarDetail() {
        MyBrowseActivity activity = Robolectric.buildActivity(MyBrowseActivity.class, intent(MyBrowseActivity.class)).setup().get();
        BrowseFragment browse = (BrowseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.browse_container);
        // The adapter is filled asynchronously with the member's two viewed cars.
        waitUntil(() -> browse.adapter.getItemCount() == 2);
        // The name view is kept so that its parent, the row that carries the click listener, can
        // be clicked.
        View name = rowView(browse.recyclerView, R.id.tv_follow_name);
        // the guide price in yuan (13.80万)
        assertEquals("138000.00", ((TextView) rowView(browse.recyclerView, R.id.tv_follow_price)).getText().toString());
        ((View) name.getParent()).performClick();
        // The row click starts car detail with the car's id as the `car_id` extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("car_id"));
    }
}
