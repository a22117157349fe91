/*
 * Hosts OldCarListFragment inside a bare FragmentActivity. It reads the fragment's private
 * carAdapter by reflection to see its car list. The test first waits for four cars, then posts an
 * EventBrand on the default EventBus and waits for the list to narrow to one matching car. It then
 * lays out the RecyclerView so row views exist, checks the row's price text and clicks it. The
 * click must start OldCarDetailActivity with that car's id.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.oldcar.OldCarDetailActivity;
import com.zalviria.paimai.adapter.carsource.IndexCarLayoutTllAdapter;
import com.zalviria.paimai.bean.EventBrand;
import com.zalviria.paimai.fragment.carsource.OldCarListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The used-car marketplace lists the cars, filters by the chosen brand, and opens a car. */
public class UsedCarMarketTest extends CarsourceTestBase {

    /**
     * carAdapter is private and may still be null before the fragment sets it, which is why
     * callers check it for null. Any reflection failure is rethrown as AssertionError so the test
     * fails plainly.
     */
    private static IndexCarLayoutTllAdapter cars(OldCarListFragment fragment) {
        try {
            Field f = OldCarListFragment.class.getDeclaredField("carAdapter");
            f.setAccessible(true);
            return (IndexCarLayoutTllAdapter) f.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void marketListsFiltersAndOpensACar() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        OldCarListFragment market = OldCarListFragment.newInstance();
        // commitNow adds the fragment at once, so its view exists before the next line runs.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, market).commitNow();
        waitUntil(() -> cars(market) != null && cars(market).carList.size() == 4);

        EventBrand brand = new EventBrand();
        brand.setBrandName("本田");
        // The series name is left empty, so only the brand narrows the list.
        brand.setSeriesName("");
        EventBus.getDefault().post(brand);
        // After the brand is posted, only one of the four cars matches, and its type name starts
        // with the brand.
        waitUntil(() -> cars(market).carList.size() == 1);
        assertTrue(cars(market).carList.get(0).getType_name().startsWith("本田"));

        RecyclerView list = market.getView().findViewById(R.id.car_list_view);
        // A RecyclerView creates no child views until it is measured and laid out. This gives it a
        // width of exactly 1080 and a height of at most 4000.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        View row = null;
        // Children of other holder types are skipped. The loop keeps the last LinearViewHolder it
        // finds, which is the one car's row while one car is listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof IndexCarLayoutTllAdapter.LinearViewHolder) {
                row = list.getChildAt(i);
            }
        }
        // The price shows with four decimals and the 万 suffix.
        assertEquals("11.2000万", ((IndexCarLayoutTllAdapter.LinearViewHolder) list.getChildViewHolder(row)).priceText.getText().toString());
        row.performClick();
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(OldCarDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must carry car_id 5003 for the filtered car.
        assertEquals("5003", next.getStringExtra("car_id"));
        host.destroy();
    }
}
