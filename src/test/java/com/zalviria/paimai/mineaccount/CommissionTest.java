package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.rebate.PromotionCommissionActivity;
import com.zalviria.paimai.activity.mine.rebate.RebateActivity;
import com.zalviria.paimai.activity.mine.rebate.RebateDetailActivity;
import com.zalviria.paimai.activity.mine.rebate.SubmitRebateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J16: picking a car, claiming its commission, and cancelling a claim from its detail. */
public class CommissionTest extends MineTestBase {

    @Test
    public void claimsCommissionForPickedCar() {
        PromotionCommissionActivity pick = Robolectric.buildActivity(PromotionCommissionActivity.class).setup().get();
        pick.findViewById(R.id.commission_next).performClick();
        assertEquals("请选择返利车辆", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> pick.cars.size() == 1);
        clickRow(pick.recyclerView, 0);
        pick.findViewById(R.id.commission_next).performClick();
        Intent toSubmit = shadowOf(pick).getNextStartedActivity();
        assertEquals(SubmitRebateActivity.class.getName(), toSubmit.getComponent().getClassName());

        SubmitRebateActivity submit = Robolectric.buildActivity(SubmitRebateActivity.class, toSubmit).setup().get();
        waitUntil(() -> submit.organBankId != null && submit.bankIsComplete == 1);
        submit.submitButton.performClick();
        waitUntil(() -> !record("rebate_cars", "id", "1001").get("rebate_id").getAsString().isEmpty());
        waitUntil(submit::isFinishing);
        Intent toList = shadowOf(submit).getNextStartedActivity();
        while (toList != null && !RebateActivity.class.getName().equals(toList.getComponent().getClassName())) {
            toList = shadowOf(submit).getNextStartedActivity();
        }
        assertEquals(RebateActivity.class.getName(), toList.getComponent().getClassName());
    }

    @Test
    public void cancelsClaimFromDetail() {
        Intent intent = new Intent().putExtra("rebate_detail_id", "1101").putExtra("type", 1);
        RebateDetailActivity detail = Robolectric.buildActivity(RebateDetailActivity.class, intent).setup().get();
        waitUntil(() -> "FY1101".equals(detail.rebateNumberText.getText().toString()));
        detail.cancelButton.performClick();
        confirmLatestDialog();
        waitUntil(() -> "已撤销".equals(record("rebates", "id", "1101").get("rebateStatus").getAsString()));
        assertEquals("", record("rebate_cars", "id", "1002").get("rebate_id").getAsString());
    }
}
