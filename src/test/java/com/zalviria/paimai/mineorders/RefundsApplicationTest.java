/*
 * Fills a refund application for car 5001 on order 6001. The test waits for the order data, enters
 * a reason and an amount, clicks submit, types the payment password into the popup, and confirms.
 * The screen must then start RefundDetailActivity for result. That intent's transfer_id finds the
 * stored refund with the same amount and remark. Leaving out car_id gives only a report.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.order.RefundDetailActivity;
import com.zalviria.paimai.activity.mine.order.RefundsApplicationActivity;
import com.zalviria.paimai.view.CodeInputView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A refund application with reason, amount and payment password opens the refund detail. */
public class RefundsApplicationTest extends MineOrdersTestBase {

    @Test
    public void applicationIsStoredAndDetailOpens() {
        RefundsApplicationActivity activity = Robolectric.buildActivity(RefundsApplicationActivity.class,
                intent(RefundsApplicationActivity.class).putExtra("car_id", "5001").putExtra("order_id", "6001")
                        .putExtra("order_cars_id", "6101")).setup().get();
        // orderData arrives asynchronously, and the plate number is shown only after it has been
        // bound.
        waitUntil(() -> activity.orderData != null);
        assertEquals("浙A·D1234", activity.plateNumberText.getText().toString());

        activity.reasonText.setText("手续问题");
        activity.amountEdit.setText("20000");
        // Moves the clock 2000 ms forward so the submit click is not refused as too close to an
        // earlier click.
        pass(2000);
        activity.submitButton.performClick();
        // The password popup must exist immediately after the click, with no wait.
        assertNotNull(activity.popupWindow);
        CodeInputView password = activity.popupWindow.getContentView().findViewById(R.id.pop_password);
        password.setText("123456");
        TextView submit = activity.popupWindow.getContentView().findViewById(R.id.submit);
        submit.performClick();

        // The detail screen is started only after the submit answer arrives, so the test waits for
        // it before taking the intent.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RefundDetailActivity.class.getName(), next.getComponent().getClassName());
        // The transfer_id passed to the detail screen links it to the refund row in the store.
        JsonObject refund = record("mo_refunds", "transfer_id", next.getStringExtra("transfer_id"));
        assertEquals("20000", refund.get("amount").getAsString());
        assertEquals("手续问题", refund.get("remark").getAsString());
        assertEquals("5001", next.getStringExtra("car_id"));
    }

    @Test
    public void missingCarOrOrderIsReported() {
        // Only order_id is passed; car_id is absent.
        Robolectric.buildActivity(RefundsApplicationActivity.class,
                intent(RefundsApplicationActivity.class).putExtra("order_id", "6001")).setup();
        assertEquals("获取不到车辆或订单", latestToast());
    }
}
