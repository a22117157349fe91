/*
 * Shows the coupon screen: it sets the title and makes the empty-state view visible by inflating
 * its ViewStub. It puts no list data into the recycler view.
 */
package com.zalviria.paimai.activity.mine.coupon;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

public class CouponActivity extends MVPBaseActivity {
    public ViewStub emptyViewStub;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        titleView = findViewById(R.id.tv_base_title);
        XRecyclerView recyclerView = findViewById(R.id.rv_coupon);
        emptyViewStub = findViewById(R.id.vs_empty);

        titleView.setText("优惠券");


        // A ViewStub can be inflated only once, because it replaces itself in its parent. A second
        // inflate throws, and control falls to the catch below.
        try {
            emptyViewStub.inflate();
        } catch (Exception e) {
            // 已经 inflate 过时直接显示
            emptyViewStub.setVisibility(View.VISIBLE);
        }

    }
}
