/*
 * Opens the new-car order screen with a one-car cart passed as a list extra, flagged with
 * isShopping. The first test sets IS_AUDIT_DESC, submits, and enters a six-digit code in the
 * popup. It then expects PlaceOrderSuccessActivity and a stored order whose total matches the
 * price. The second test builds the car with no price text and expects submit to stop at a toast.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.order.NewCarEditOrderActivity;
import com.zalviria.paimai.activity.mine.order.PlaceOrderSuccessActivity;
import com.zalviria.paimai.bean.NewCarOrderDetailBean;
import com.zalviria.paimai.view.CodeInputView;

import java.util.ArrayList;

import unnamed.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Checking out a priced new car with the payment password places the order. */
public class NewCarCheckoutTest extends MineOrdersTestBase {

    /**
     * Only base_price varies between the tests; the car id and type name are fixed.
     */
    private static Intent cart(String price) {
        NewCarOrderDetailBean car = new NewCarOrderDetailBean();
        car.car_id = "8801";
        car.type_name = "比亚迪 汉 2023款 EV 冠军版";
        car.base_price = price;
        ArrayList<NewCarOrderDetailBean> cars = new ArrayList<>();
        cars.add(car);
        // The ArrayList goes in as a Serializable extra under the key the screen reads.
        return intent(NewCarEditOrderActivity.class).putExtra("NewCarOrderDetailBeanS", cars).putExtra("isShopping", true);
    }

    @Test
    public void orderIsPlacedAndSuccessScreenOpens() {
        // Written before the activity is built, so the flag is already in place when the screen
        // starts.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_AUDIT_DESC", true);
        NewCarEditOrderActivity activity = Robolectric.buildActivity(NewCarEditOrderActivity.class, cart("500")).setup().get();
        activity.submission.performClick();
        // The password popup appears only after the click, so the test waits for it before
        // reaching into its content view.
        waitUntil(() -> activity.popupWindow != null);
        CodeInputView code = activity.popupWindow.getContentView().findViewById(R.id.et_verification_code);
        code.setText("123456");
        ((TextView) activity.popupWindow.getContentView().findViewById(R.id.tv_common_confirm_new)).performClick();
        // peek leaves the started intent queued, so getNextStartedActivity can still take it on
        // the next line.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceOrderSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The order id handed to the success screen keys the stored order. A base price of "500"
        // must be stored as the total "500.00".
        assertEquals("500.00", record("mo_new_car_orders", "order_id", next.getStringExtra("order_id"))
                .get("order_total_price").getAsString());
    }

    @Test
    public void carWithoutPriceCannotBeOrdered() {
        NewCarEditOrderActivity activity = Robolectric.buildActivity(NewCarEditOrderActivity.class, cart("")).setup().get();
        activity.submission.performClick();
        assertEquals("订单中包含无价格的新车不能下单", latestToast());
    }
}
