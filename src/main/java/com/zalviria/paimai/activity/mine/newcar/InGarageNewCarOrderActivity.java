/*
 * Hosts one NewCarOrderFragment for status "0" inside in_garage_order_frame.
 */
package com.zalviria.paimai.activity.mine.newcar;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.fragment.mine.order.NewCarOrderFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/**
 * 新车订单, opened from the mine tab: the member's orders of in-stock new cars, all statuses, in
 * one NewCarOrderFragment list.
 */
public class InGarageNewCarOrderActivity extends MVPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_garage_new_car_order);
        ((TextView) findViewById(R.id.in_garage_order_title)).setText("新车订单");
        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.in_garage_order_frame, NewCarOrderFragment.newInstance("0")).commit();
        }
    }
}
