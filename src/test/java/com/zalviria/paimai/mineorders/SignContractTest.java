/*
 * Signs contract HT8001 from the to-sign tab of MyContractActivity. The test first gives member
 * 101 a contract password. Clicking the row shows a password popup, and confirming it starts
 * ContractActivity for result with the contract number. In the contract screen, submit sends an
 * SMS code; the code is read back from the store and typed into SmsCodeDialog. Success hides the
 * submit button and leaves contract_status "2" in the store.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.contract.MyContractActivity;
import com.zalviria.paimai.activity.mine.contract.MyContractFragment;
import com.zalviria.paimai.activity.mine.order.ContractActivity;
import com.zalviria.paimai.view.CodeInputView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SmsCodeDialog;

/**
 * A contract to sign asks the signing password, opens the contract, sends an SMS code
 * and signs with it.
 */
public class SignContractTest extends MineOrdersTestBase {

    @Test
    public void contractIsSignedWithPasswordAndSmsCode() {
        // Adds contract_pwd 123456 to member 101's store record, which the code typed into the
        // popup below must match.
        record("members", "uid", UID).addProperty("contract_pwd", "123456");
        MyContractActivity contracts = Robolectric.buildActivity(MyContractActivity.class,
                intent(MyContractActivity.class).putExtra("contract_list_type", "new_car_order")).setup().get();
        // The first fragment is the to-sign tab, and it must hold one contract.
        MyContractFragment toSign = contracts.fragments.get(0);
        waitUntil(() -> toSign.adapter != null && toSign.adapter.getItemCount() == 1);
        ((View) rowView(toSign.recyclerView, R.id.tv_contract_name).getParent()).performClick();

        // The password popup is the latest one shown anywhere in the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((CodeInputView) popup.getContentView().findViewById(R.id.input_code)).setText("123456");
        // Confirming the password starts ContractActivity for result, carrying the contract
        // number.
        popup.getContentView().findViewById(R.id.tv_confirm_jump_1).performClick();
        waitUntil(() -> shadowOf(contracts).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(contracts).getNextStartedActivityForResult().intent;
        assertEquals(ContractActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HT8001", next.getStringExtra("contract_number"));

        ContractActivity contract = Robolectric.buildActivity(ContractActivity.class, next).setup().get();
        contract.findViewById(R.id.tv_submit).performClick();
        // The loading dialog shows first; the code dialog comes once the code is sent.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SmsCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        // The store keeps sent codes by mobile number; this number comes from the user info set in
        // login, so the test types in the exact code that was sent.
        String code = server.store.smsCodes.get("13800000001");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.sms_code_edit)).setText(code);
        ShadowDialog.getLatestDialog().findViewById(R.id.sms_code_confirm).performClick();
        // The store changes before the answer reaches the screen: wait for the screen.
        waitUntil(() -> contract.findViewById(R.id.tv_submit).getVisibility() == View.GONE);
        // Read only after the screen changes, per the comment above; the contract must now hold
        // contract_status "2".
        assertEquals("2", record("mo_contracts", "contract_number", "HT8001").get("contract_status").getAsString());
    }
}
