package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.activity.mine.newcar.NewCarOrderDetailActivity;
import com.zalviria.paimai.activity.mine.order.MyOrderActivity;
import com.zalviria.paimai.adapter.mine.OrderNewCarAdapter;
import com.zalviria.paimai.fragment.mine.order.NewCarOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J8/J9: the order list opens an order; rejecting a pending order on its detail stores it rejected. */
public class NewCarOrdersTest extends MineOrdersTestBase {

    @Test
    public void listOpensDetailWhereOrderIsRejected() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent(MyOrderActivity.class)).setup().get();
        NewCarOrderFragment all = (NewCarOrderFragment) orders.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> all.adapter != null && all.adapter.getItemCount() == 2);
        rowView(all.mRecyclerView, com.zalviria.paimai.R.id.tv_new_car_order_no);
        OrderNewCarAdapter.ViewHolder row = null;
        for (int i = 0; i < all.mRecyclerView.getChildCount() && row == null; i++) {
            Object h = all.mRecyclerView.getChildViewHolder(all.mRecyclerView.getChildAt(i));
            if (h instanceof OrderNewCarAdapter.ViewHolder) row = (OrderNewCarAdapter.ViewHolder) h;
        }
        row.itemView.performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(NewCarOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7601", next.getStringExtra("order_id"));

        NewCarOrderDetailActivity detail = Robolectric.buildActivity(NewCarOrderDetailActivity.class, next).setup().get();
        waitUntil(() -> "NC7601".contentEquals(text(detail.findViewById(android.R.id.content), com.zalviria.paimai.R.id.order_no_text).getText()));
        detail.findViewById(com.zalviria.paimai.R.id.reject_button).performClick();
        confirmLatestDialog();
        waitUntil(detail::isFinishing);
        assertEquals("5", record("mo_new_car_orders", "order_id", "7601").get("status").getAsString());
    }

    @Test
    public void detailWithoutOrderIdIsReported() {
        Robolectric.buildActivity(NewCarOrderDetailActivity.class, intent(NewCarOrderDetailActivity.class)).setup();
        assertEquals("缺少必要参数", latestToast());
    }
}
