/*
 * Walks through the money screens that the type extra selects: AllAccountActivity shows the totals
 * and opens one account as type 2. AccountBalanceActivity passes its shown balance on to
 * CashWithdrawalActivity. FrozenAccountActivity unfreezes the deposit after a confirm dialog. The
 * results are checked against the second of the member's account records in server.store, at index
 * 1. Without a type, the frozen screen never builds its adapter.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalviria.paimai.activity.mine.money.AccountBalanceActivity;
import com.zalviria.paimai.activity.mine.money.AllAccountActivity;
import com.zalviria.paimai.activity.mine.money.CashWithdrawalActivity;
import com.zalviria.paimai.activity.mine.money.FrozenAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Balances of all accounts and of one, withdrawal, frozen amounts and unfreezing. */
public class AccountsTest extends MineTestBase {

    @Test
    public void allAccountsOpenTheAuctionAccount() {
        AllAccountActivity all = Robolectric.buildActivity(AllAccountActivity.class).setup().get();
        // The total shows 5000.00 and the auction account 3000.00.
        waitUntil(() -> "5000.00".equals(all.binding.totalBalance.getText().toString()));
        assertEquals("3000.00", all.binding.auctionAccount.balance.getText().toString());
        all.binding.auctionAccount.container.performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(AccountBalanceActivity.class.getName(), next.getComponent().getClassName());
        // The auction account row must start the balance screen with type 2.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void withdrawsFromTheAccount() {
        Intent intent = new Intent().putExtra("type", 2);
        AccountBalanceActivity account = Robolectric.buildActivity(AccountBalanceActivity.class, intent).setup().get();
        // The balance is loaded later, so the test waits for any text before tapping withdraw.
        waitUntil(() -> account.binding.balance.getText().length() > 0);
        account.binding.cashWithdrawal.performClick();
        Intent toWithdraw = shadowOf(account).getNextStartedActivity();
        // The withdraw screen gets the balance exactly as displayed, as a string extra.
        assertEquals(account.binding.balance.getText().toString(), toWithdraw.getStringExtra("balance"));

        CashWithdrawalActivity withdraw = Robolectric.buildActivity(CashWithdrawalActivity.class, toWithdraw).setup().get();
        // An amount above the balance passed in must be refused with a toast, and the screen must
        // not finish.
        withdraw.amountView.setText("999999");
        withdraw.findViewById(com.zalviria.paimai.R.id.withdrawal_submit).performClick();
        assertEquals("提现金额不能大于可用余额", ShadowToast.getTextOfLatestToast());
        withdraw.amountView.setText("1000");
        // A withdrawal of 1000 finishes the screen with RESULT_OK and lowers the stored balance
        // from 3000.00 to 2000.00.
        withdraw.findViewById(com.zalviria.paimai.R.id.withdrawal_submit).performClick();
        waitUntil(withdraw::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        assertEquals("2000.00", server.store.findAll("accounts", "uid", UID).get(1).get("balance").getAsString());
    }

    @Test
    public void unfreezesTheDeposit() {
        Intent intent = new Intent().putExtra("type", 2);
        FrozenAccountActivity frozen = Robolectric.buildActivity(FrozenAccountActivity.class, intent).setup().get();
        // The screen is ready once its adapter exists and holds the single frozen entry.
        waitUntil(() -> frozen.adapter != null && frozen.adapter.getItemCount() == 1);
        frozen.unfreezeAllButton.performClick();
        confirmLatestDialog();
        // After the confirm, the second account record's balance must reach 3500.00, and the empty
        // layout must then become visible.
        waitUntil(() -> "3500.00".equals(server.store.findAll("accounts", "uid", UID).get(1).get("balance").getAsString()));
        waitUntil(() -> frozen.emptyLayout.getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void frozenWithoutTypeIsRefused() {
        FrozenAccountActivity frozen = Robolectric.buildActivity(FrozenAccountActivity.class).setup().get();
        // With no type extra the screen never creates its adapter.
        assertEquals(null, frozen.adapter);
    }
}
