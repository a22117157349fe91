/*
 * Three flows around peer sales. The colleague-order list opens a sold order's detail by
 * store_order_id, and the list row and the detail show the same time. The list's search button
 * opens a search screen with type 1 that finds an order by its number. The peer wholesale list
 * opens ConfirmOrderActivity by store_management_id; a remark and a submit there create a
 * store_orders row, set the car's inventory_status to "3" and start a screen with status 200.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.activity.store.PeerWholesaleActivity;
import com.zalviria.paimai.activity.index.sasa.ColleaguesOrderActivity;
import com.zalviria.paimai.activity.index.sasa.ColleaguesOrderDetailActivity;
import com.zalviria.paimai.activity.index.sasa.ConfirmOrderActivity;
import com.zalviria.paimai.activity.index.sasa.SearchColleaguesOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Colleague orders, confirming a peer order. */
public class PeerOrdersTest extends AppTestBase {

    @Test
    public void soldOrderShowsTheBuyer() {
        Views.loginAs("101", "tok101a8f3c2");
        ColleaguesOrderActivity activity = Robolectric.buildActivity(ColleaguesOrderActivity.class).setup().get();
        waitUntil(() -> Views.withText(activity, "宝马 3系") != null);
        Views.tap(Views.withText(activity, "宝马 3系"));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("8101", open.getStringExtra("store_order_id"));

        ColleaguesOrderDetailActivity detail = Robolectric.buildActivity(ColleaguesOrderDetailActivity.class, open).setup().get();
        // The order number is waited for, since the detail fills after setup() returns; the
        // buyer's name and phone are checked only after it.
        waitUntil(() -> "SO8101".equals(detail.binding.orderSnText.getText().toString()));
        assertEquals("李娜", detail.binding.nameText.getText().toString());
        assertEquals("13800000002", detail.binding.phoneText.getText().toString());
        // the list row shows the order's time as its detail does
        assertNotNull(Views.exactly(activity.getWindow().getDecorView(), detail.binding.timeText.getText().toString()));
    }

    @Test
    public void searchFindsASoldOrder() {
        Views.loginAs("101", "tok101a8f3c2");
        ColleaguesOrderActivity orders = Robolectric.buildActivity(ColleaguesOrderActivity.class).setup().get();
        orders.binding.topBar.searchButton.performClick();
        Intent search = shadowOf(orders).getNextStartedActivity();
        // A missing extra would read as getIntExtra's default 0, so 1 proves that the list sent
        // the type.
        assertEquals(1, search.getIntExtra("type", 0));
        SearchColleaguesOrderActivity activity = Robolectric.buildActivity(SearchColleaguesOrderActivity.class, search).setup().get();
        ((EditText) activity.findViewById(R.id.et_search_staging)).setText("SO8101");
        activity.findViewById(R.id.tv_search_staging).performClick();
        waitUntil(() -> Views.withText(activity, "宝马 3系") != null);
    }

    @Test
    public void confirmingAPeerOrderBuysTheCar() {
        Views.loginAs("101", "tok101a8f3c2");
        PeerWholesaleActivity peers = Robolectric.buildActivity(PeerWholesaleActivity.class).setup().get();
        RecyclerView list = peers.findViewById(R.id.rv_list);
        // The wait ends once the adapter holds exactly one row, the seeded peer car.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The explicit measure and a 1000 by 2000 layout give the list a size and bind its rows,
        // so getChildAt(0) returns the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(peers).getNextStartedActivity();
        assertEquals("901", intent.getStringExtra("store_management_id"));
        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        waitUntil(() -> "￥235000".equals(activity.binding.priceText.getText().toString()));
        ((EditText) activity.findViewById(R.id.remark_edit)).setText("明天看车");
        // The counter shows the remark's four characters against the 200 limit.
        assertEquals("4/200字", activity.binding.countText.getText().toString());
        activity.binding.submitButton.performClick();
        waitUntil(activity::isFinishing);

        // After the confirm screen finishes, it has started another screen whose "status" extra is
        // 200.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(200, result.getIntExtra("status", 0));
        assertNotNull(server.store.find("store_orders", "remark", "明天看车"));
        // Car 7101 is expected to have inventory_status "3" on the server once the order exists.
        assertEquals("3", server.store.find("store_cars", "id", "7101").get("inventory_status").getAsString());
    }
}
