/*
 * A plain menu: one button opens ColleaguesOrderActivity, the other StoreManagementActivity, each
 * with no extras, so those screens load their own data.
 */
package com.zalviria.paimai.activity.activity.store;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.index.sasa.ColleaguesOrderActivity;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/**
 * The store's new business (push message "31", "msg_id"): leads to the peers' orders on the
 * store's cars and to store management.
 */
public class NewBusinessActivity extends MVPBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_business);
        // Neither button finishes this screen, so back returns here.
        findViewById(R.id.tv_business_orders).setOnClickListener(v -> startActivity(new Intent(this, ColleaguesOrderActivity.class)));
        findViewById(R.id.tv_business_store).setOnClickListener(v -> startActivity(new Intent(this, StoreManagementActivity.class)));
    }
}
