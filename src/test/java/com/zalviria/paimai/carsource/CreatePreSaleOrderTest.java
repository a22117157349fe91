/*
 * Fills the pre-sale order sheet from the extras a car type row passes. A city is picked through
 * the picker dialog's confirm button and a colour from an alert list. The test then checks that
 * the order screen receives a CreatePreSaleBean and that confirming it stores an order on the
 * server. A second test shows that without a city the sheet starts nothing.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.CreatePreSaleOrderDialogActivity;
import com.zalviria.paimai.activity.mine.order.EditPreSaleOrderActivity;
import com.zalviria.paimai.bean.CreatePreSaleBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The pre-sale order sheet picks a city and a colour, and the order is confirmed and stored. */
public class CreatePreSaleOrderTest extends CarsourceTestBase {

    /**
     * Builds the same sheet intent for both tests.
     */
    private static Intent sheet() {
        // what a pre-sale car type row hands the order sheet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePreSaleOrderDialogActivity.class);
        intent.putExtra("info_id", "6101");
        intent.putExtra("type_name", "比亚迪 汉 2023款 EV 冠军版");
        intent.putExtra("amount", "209800");
        intent.putExtra("advance_amount", "5000");
        intent.putExtra("pic_url", "https://www.carmedia.example/Public/presale/601.jpg");
        intent.putExtra("car_config_id", "601");
        return intent;
    }

    /** The confirm button of the city picker on screen. */
    private static android.view.View confirmButton() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                android.view.View button = CarsourceViews.withText(dialog.getWindow().getDecorView(), "确定");
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    @Test
    public void orderWithCityAndColourIsStored() {
        ActivityController<CreatePreSaleOrderDialogActivity> controller = Robolectric.buildActivity(CreatePreSaleOrderDialogActivity.class, sheet()).setup();
        CreatePreSaleOrderDialogActivity screen = controller.get();

        screen.binding.city.performClick();
        // The picker appears after delayed work, so the clock must advance while polling.
        waitAdvancing(() -> confirmButton() != null);
        confirmButton().performClick();
        // Confirming the default selection gives 杭州市, whose id 3301 later shows up in the bean.
        assertEquals("杭州市", screen.binding.city.getText().toString());

        screen.binding.color.performClick();
        // The colour list must be loaded and its dialog shown before an item can be clicked.
        waitAdvancing(() -> screen.colorList != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        // The item at index 1 is 时间灰.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("时间灰", screen.binding.color.getText().toString());

        screen.binding.createOrder.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditPreSaleOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order travels as a serializable extra under CREATE_PRE_SALE_BEAN.
        CreatePreSaleBean bean = (CreatePreSaleBean) next.getSerializableExtra("CREATE_PRE_SALE_BEAN");
        assertEquals("3301", bean.getCityId());

        ActivityController<EditPreSaleOrderActivity> confirm = Robolectric.buildActivity(EditPreSaleOrderActivity.class, next).setup();
        confirm.get().findViewById(R.id.carsource_action).performClick();
        // The stored order is looked up by the car_config_id the sheet was given.
        waitUntil(() -> server.store.findAll("pre_sale_orders", "car_config_id", "601").size() == 1);
        assertEquals("时间灰", server.store.findAll("pre_sale_orders", "car_config_id", "601").get(0).get("color").getAsString());
        confirm.destroy();
        controller.destroy();
    }

    @Test
    public void orderWithoutCityIsNotCreated() {
        ActivityController<CreatePreSaleOrderDialogActivity> controller = Robolectric.buildActivity(CreatePreSaleOrderDialogActivity.class, sheet()).setup();
        // No city was picked, so create must start no screen.
        controller.get().binding.createOrder.performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.destroy();
    }
}
