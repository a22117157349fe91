/*
 * Records the sale of store car 7101 as member 102. open goes from the car detail's sell button to
 * CarSelledActivity and waits for the plate 浙B·K7788 to show. The form starts with price 235000
 * and status 在售. A full sale stores the price on a new store order and sets the car's
 * inventory_status to 3. It also starts DealResultActivity with status 200. Clearing the price
 * blocks submission.
 */
package com.zalviria.paimai.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.activity.accompany.AccompanyCarDetailActivity;
import com.zalviria.paimai.activity.activity.accompany.CarSelledActivity;
import com.zalviria.paimai.activity.index.sasa.DealResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Recording the sale of an own store car. */
public class RecordSaleTest extends ServicesTestBase {

    private CarSelledActivity open() {
        loginLi();
        AccompanyCarDetailActivity detail = Robolectric.buildActivity(AccompanyCarDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccompanyCarDetailActivity.class).putExtra("car_id", "7101")).setup().get();
        // detail.car is set once the detail loads, after which the sell view can be clicked.
        waitUntil(() -> detail.car != null);
        detail.findViewById(R.id.tv_detail_sell).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CarSelledActivity activity = Robolectric.buildActivity(CarSelledActivity.class, intent).setup().get();
        waitUntil(() -> "浙B·K7788".equals(activity.binding.plateNumber.getText().toString()));
        return activity;
    }

    @Test
    public void saleIsRecorded() {
        CarSelledActivity activity = open();
        assertEquals("235000", activity.binding.priceInput.getText().toString());
        assertEquals("在售", activity.binding.inventoryStatus.getText().toString());
        activity.binding.priceInput.setText("230000");
        activity.binding.mobileInput.setText("13900001111");
        activity.binding.realnameInput.setText("赵六");
        activity.binding.remarkInput.setText("全款");
        // The remark counter counts characters: 全款 is 2 of a 200 limit.
        assertEquals("2/200字", activity.binding.remarkCount.getText().toString());
        activity.binding.submit.performClick();
        waitUntil(activity::isFinishing);

        assertEquals("成交成功", toast());
        // The result screen is started as the form finishes, so it is read after waiting for
        // isFinishing.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(200, result.getIntExtra("status", 0));
        assertEquals("3", record("store_cars", "id", "7101").get("inventory_status").getAsString());
        // The new order is found by the buyer name entered above.
        assertEquals("230000", record("store_orders", "buyer_name", "赵六").get("price").getAsString());
        assertEquals("901", record("store_orders", "buyer_name", "赵六").get("store_management_id").getAsString());
    }

    @Test
    public void priceIsRequired() {
        CarSelledActivity activity = open();
        // Clearing the prefilled price yields 请填写成交价, the message the test expects.
        activity.binding.priceInput.setText("");
        activity.binding.submit.performClick();
        assertEquals("请填写成交价", toast());
        assertFalse(activity.isFinishing());
    }
}
