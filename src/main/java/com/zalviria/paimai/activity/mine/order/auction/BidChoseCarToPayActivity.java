/*
 * Shows the list for choosing a car to pay for a won bid. It places ChoseCarFragment, created with
 * argument 4, in the shared order layout and hides the layout's search icon.
 */
package com.zalviria.paimai.activity.mine.order.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalviria.paimai.R;
import com.zalviria.paimai.fragment.mine.order.ChoseCarFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/**
 * 竞价成交订单选车
 */

public class BidChoseCarToPayActivity extends MVPBaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_order);
        ImageView searchButton = findViewById(R.id.search_icon);
        searchButton.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Using replace rather than add keeps only one fragment in the container, even when
        // onCreate runs again after the activity is recreated.
        transaction.replace(R.id.linearLayout, ChoseCarFragment.newInstance(4));
        transaction.commit();

    }
}
