/*
 * Searches pre-sale car types by name on PreSaleCarTypeSearchActivity and checks what happens
 * next. A search with one match fills the adapter, and tapping that row starts
 * CreatePreSaleOrderDialogActivity with the type's ids. A search with nothing typed only shows a
 * toast. Both tests start the screen through open and destroy it at the end.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.CreatePreSaleOrderDialogActivity;
import com.zalviria.paimai.activity.carsource.PreSaleCarTypeSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Pre-sale car types found by name, and a type opens its order sheet. */
public class PreSaleCarTypesTest extends CarsourceTestBase {

    /**
     * Builds the search screen from a plain explicit intent with no extras, so nothing is preset.
     */
    private static ActivityController<PreSaleCarTypeSearchActivity> open() {
        return Robolectric.buildActivity(PreSaleCarTypeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreSaleCarTypeSearchActivity.class)).setup();
    }

    @Test
    public void typesFoundByNameOpenTheOrderSheet() {
        ActivityController<PreSaleCarTypeSearchActivity> controller = open();
        PreSaleCarTypeSearchActivity screen = controller.get();
        screen.input.setText("比亚迪");
        screen.findViewById(R.id.search_button).performClick();
        // The result arrives later, so the test waits until exactly one type matches the typed
        // name.
        waitUntil(() -> screen.adapter.getItemCount() == 1);

        RecyclerView list = screen.findViewById(R.id.search_list);
        // Tapping the first row should start the order sheet and carry both ids of the matched
        // type, info_id 6101 and car_config_id 601.
        CarsourceViews.row(list, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreatePreSaleOrderDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6101", next.getStringExtra("info_id"));
        assertEquals("601", next.getStringExtra("car_config_id"));
        controller.destroy();
    }

    @Test
    public void emptySearchIsNotSent() {
        ActivityController<PreSaleCarTypeSearchActivity> controller = open();
        controller.get().findViewById(R.id.search_button).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, controller.get().adapter.getItemCount());
        controller.destroy();
    }
}
