/*
 * Covers the new-car order list inside MyOrderActivity and the order detail screen. The first
 * fragment lists two orders, and its first OrderNewCarAdapter row opens order 7601. Rejecting that
 * order through the confirm dialog finishes the detail and stores status 5. With isSetSignPsw set,
 * paying from the row with the popup code moves the order to status 2. A detail opened without an
 * order id only reports the missing parameter.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalviria.paimai.R;

import com.zalviria.paimai.activity.mine.newcar.NewCarOrderDetailActivity;
import com.zalviria.paimai.activity.mine.order.MyOrderActivity;
import com.zalviria.paimai.adapter.mine.OrderNewCarAdapter;
import com.zalviria.paimai.fragment.mine.order.NewCarOrderFragment;
import com.zalviria.paimai.view.CodeInputView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The order list opens an order; rejecting a pending order on its detail stores it rejected. */
public class NewCarOrdersTest extends MineOrdersTestBase {

    @Test
    public void listOpensDetailWhereOrderIsRejected() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent(MyOrderActivity.class)).setup().get();
        NewCarOrderFragment all = (NewCarOrderFragment) orders.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> all.adapter != null && all.adapter.getItemCount() == 2);
        // Called for its layout side effect, so the rows exist as children; the returned view is
        // not used.
        rowView(all.mRecyclerView, com.zalviria.paimai.R.id.tv_new_car_order_no);
        OrderNewCarAdapter.ViewHolder row = null;
        // The loop takes the first attached child whose holder is an OrderNewCarAdapter.ViewHolder
        // and stops as soon as `row` is set.
        for (int i = 0; i < all.mRecyclerView.getChildCount() && row == null; i++) {
            Object h = all.mRecyclerView.getChildViewHolder(all.mRecyclerView.getChildAt(i));
            if (h instanceof OrderNewCarAdapter.ViewHolder) row = (OrderNewCarAdapter.ViewHolder) h;
        }
        row.itemView.performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(NewCarOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7601", next.getStringExtra("order_id"));

        NewCarOrderDetailActivity detail = Robolectric.buildActivity(NewCarOrderDetailActivity.class, next).setup().get();
        // The detail loads asynchronously; NC7601 appearing in order_no_text shows the data is
        // bound before the reject button is pressed.
        waitUntil(() -> "NC7601".contentEquals(text(detail.findViewById(android.R.id.content), com.zalviria.paimai.R.id.order_no_text).getText()));
        detail.findViewById(com.zalviria.paimai.R.id.reject_button).performClick();
        // The rejection asks for confirmation, and only the dialog's positive button goes on to
        // send it.
        confirmLatestDialog();
        // The detail finishes once the rejection answer arrives, so the store is read only after
        // that.
        waitUntil(detail::isFinishing);
        assertEquals("5", record("mo_new_car_orders", "order_id", "7601").get("status").getAsString());
    }

    @Test
    public void payingPendingOrderWithPasswordConfirmsIt() {
        // isSetSignPsw is stored before the list opens; with it set, tapping pay is expected to
        // show the popup read below.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit()
                .putBoolean("isSetSignPsw", true).commit();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent(MyOrderActivity.class)).setup().get();
        NewCarOrderFragment all = (NewCarOrderFragment) orders.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> all.adapter != null && all.adapter.getItemCount() == 2);
        // Laid out directly because no row view is looked up by id here.
        layout(all.mRecyclerView);
        OrderNewCarAdapter.ViewHolder row = null;
        for (int i = 0; i < all.mRecyclerView.getChildCount() && row == null; i++) {
            Object h = all.mRecyclerView.getChildViewHolder(all.mRecyclerView.getChildAt(i));
            if (h instanceof OrderNewCarAdapter.ViewHolder) row = (OrderNewCarAdapter.ViewHolder) h;
        }
        row.btnPay.performClick();
        // The popup is the latest one shown anywhere in the application, not one tied to this
        // activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((CodeInputView) popup.getContentView().findViewById(R.id.cliv)).setText("123456");
        ((TextView) popup.getContentView().findViewById(R.id.txt_popup_agree)).performClick();
        // Only the store is watched, until order 7601 holds status "2".
        waitUntil(() -> "2".equals(record("mo_new_car_orders", "order_id", "7601").get("status").getAsString()));
    }

    @Test
    public void detailWithoutOrderIdIsReported() {
        Robolectric.buildActivity(NewCarOrderDetailActivity.class, intent(NewCarOrderDetailActivity.class)).setup();
        // The intent carries no order_id extra.
        assertEquals("缺少必要参数", latestToast());
    }
}
