/*
 * Follows the contract-type screen into a contract list. Once three types have loaded, clicking
 * the first row starts MyContractActivity for result with contract_list_type new_car_order. That
 * captured intent then builds the list screen, whose first fragment must show exactly one
 * contract, HT8001.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.contract.MyContractActivity;
import com.zalviria.paimai.activity.mine.contract.MyContractTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The contract types open the contracts of a type, whose first tab lists those to sign. */
public class MyContractsTest extends MineOrdersTestBase {

    @Test
    public void typeOpensItsContracts() {
        MyContractTypeActivity types = Robolectric.buildActivity(MyContractTypeActivity.class,
                intent(MyContractTypeActivity.class)).setup().get();
        waitUntil(() -> types.adapter.getItemCount() == 3);
        View first = rowView(types.binding.recyclerView, R.id.tv_contract_type_name);
        ((View) first.getParent()).performClick();
        Intent next = shadowOf(types).getNextStartedActivityForResult().intent;
        assertEquals(MyContractActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new_car_order", next.getStringExtra("contract_list_type"));

        // Building the screen from the captured intent gives it exactly the extras the type screen
        // sent.
        MyContractActivity contracts = Robolectric.buildActivity(MyContractActivity.class, next).setup().get();
        waitUntil(() -> contracts.fragments.get(0).adapter != null);
        assertEquals(1, contracts.fragments.get(0).adapter.getItemCount());
        assertEquals("HT8001", contracts.fragments.get(0).dataList.get(0).getContract_number());
    }
}
