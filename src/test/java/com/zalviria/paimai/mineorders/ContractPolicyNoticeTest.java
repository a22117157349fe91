/*
 * Drives the contract screen for a policy notice. `open` builds the screen with the extras a
 * notice needs. One test clicks tv_submit and checks the toast, the result code and the stored
 * contract status; the other checks the report given when no contract id is passed.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.order.ContractActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Confirming a policy notice on the contract screen. */
public class ContractPolicyNoticeTest extends MineOrdersTestBase {

    /**
     * Every extra except contract_id is fixed, so only the id differs between the tests; passing
     * null puts a null String extra under that key.
     */
    private ContractActivity open(String contractId) {
        return Robolectric.buildActivity(ContractActivity.class, intent(ContractActivity.class)
                .putExtra("pdf_url", "https://www.auction.example/mo/contract.pdf")
                .putExtra("contract_type", "policy_notice").putExtra("status", "1")
                .putExtra("contract_id", contractId)).setup().get();
    }

    @Test
    public void confirmMarksTheNoticeConfirmed() {
        ContractActivity activity = open("8004");
        TextView submit = activity.findViewById(R.id.tv_submit);
        assertEquals("确认", submit.getText().toString());
        submit.performClick();
        // The label change shows that the confirm answer has reached the screen, so the toast, the
        // result code and the store are read only after it.
        waitUntil(() -> "您已确认".contentEquals(submit.getText()));
        assertEquals("您已确认", latestToast());
        assertEquals(223, shadowOf(activity).getResultCode());
        assertEquals("2", record("mo_contracts", "contract_id", "8004").get("status").getAsString());
    }

    @Test
    public void missingNumberIsReported() {
        ContractActivity activity = open(null);
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("缺少编号", latestToast());
    }
}
