/*
 * Covers bank cards across several screens. On the card list, the second card is tagged as
 * incomplete. Editing it opens bank and branch pickers, whose results the test hands back by
 * calling onActivityResult with the codes each screen expects, because each screen is built on its
 * own. The saved card is checked in organ_banks, and then the list is refreshed and the card is
 * set as the common one. Deleting a card first refuses an empty selection, then removes the record
 * once the dialog is confirmed.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.activity.mine.money.ChoseSubbranchActivity;
import com.zalviria.paimai.activity.mine.setting.BankCardManageActivity;
import com.zalviria.paimai.activity.mine.setting.ChoseBankDialogActivity;
import com.zalviria.paimai.activity.mine.setting.DeleteBankCardActivity;
import com.zalviria.paimai.activity.mine.setting.EditBankCardActivity;
import com.zalviria.paimai.adapter.mine.BankCardManageItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The card list, completing a card (bank, branch) and deleting a card. */
public class BankCardsTest extends MineTestBase {

    @Test
    public void completesIncompleteCard() {
        BankCardManageActivity manage = Robolectric.buildActivity(BankCardManageActivity.class).setup().get();
        // bankCardList is static on the activity, so the wait checks it alongside the adapter.
        waitUntil(() -> BankCardManageActivity.bankCardList != null && manage.bankCardRecyclerView.getAdapter() != null);
        // Row 1 is the second card, which is the incomplete one.
        BankCardManageItemAdapter.ViewHolder row = layoutRow(manage, 1);
        assertEquals("信息未全", row.tagText.getText().toString());
        row.editButton.performClick();
        Intent toEdit = shadowOf(manage).getNextStartedActivity();

        EditBankCardActivity edit = Robolectric.buildActivity(EditBankCardActivity.class, toEdit).setup().get();
        // The bank list and the provinces must both be loaded before the pickers open.
        waitUntil(() -> edit.bankList != null && edit.provinces != null);
        edit.bankNameView.performClick();
        Intent toBanks = shadowOf(edit).getNextStartedActivity();
        ChoseBankDialogActivity banks = Robolectric.buildActivity(ChoseBankDialogActivity.class, toBanks).setup().get();
        clickRow(banks.recyclerView, 1);
        // The picked bank comes back with 103 as both request and result code.
        edit.onActivityResult(103, 103, shadowOf(banks).getResultIntent());
        // The province is typed straight into its view before the branch picker opens.
        edit.provinceView.setText("浙江省");
        edit.subbranchView.performClick();
        Intent toBranch = shadowOf(edit).getNextStartedActivity();
        ChoseSubbranchActivity branch = Robolectric.buildActivity(ChoseSubbranchActivity.class, toBranch).setup().get();
        // The branch picker lists two branches, and row 1 is picked.
        waitUntil(() -> branch.branches.size() == 2);
        clickRow(branch.recyclerView, 1);
        // The branch result comes back with 111 as both request and result code.
        edit.onActivityResult(111, 111, shadowOf(branch).getResultIntent());
        edit.saveButton.performClick();
        waitUntil(edit::isFinishing);
        assertEquals("招商银行杭州钱塘支行", record("organ_banks", "id", "802").get("bank_full_name").getAsString());
        // Saving must store the full branch name and mark card 802 with isComplete 1.
        assertEquals(1, record("organ_banks", "id", "802").get("isComplete").getAsInt());

        // back on the list, the completed card is set as the common one
        manage.onActivityResult(100, 100, shadowOf(edit).getResultIntent());
        // Once the card is complete, its incomplete tag is hidden.
        waitUntil(() -> layoutRow(manage, 1).tagText.getVisibility() == android.view.View.GONE);
        layoutRow(manage, 1).setCommonLayout.performClick();
        // The toast is set asynchronously, so the test first waits for it to contain the text and
        // then checks that it matches exactly.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("设置成功"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesChosenCard() {
        DeleteBankCardActivity delete = Robolectric.buildActivity(DeleteBankCardActivity.class).setup().get();
        waitUntil(() -> delete.recyclerView.getAdapter() != null);
        // Delete with nothing selected must show a toast and open no dialog.
        delete.deleteButton.performClick();
        assertEquals("请先选择要删除的银行卡", ShadowToast.getTextOfLatestToast());
        // The card is marked for deletion by adding its id to selectedIds directly.
        delete.selectedIds.add("802");
        delete.deleteButton.performClick();
        confirmLatestDialog();
        // After the confirm, the screen sets result code 100, and card 802 is gone from the store.
        waitUntil(() -> shadowOf(delete).getResultCode() == 100);
        assertEquals(null, record("organ_banks", "id", "802"));
    }

    /**
     * Lays the list out so that rows exist, then counts only card holders. Each match decrements
     * position after it is compared. For position 1, the header does not match, the first card
     * compares 1 and fails, and the second card compares 0 and is returned. It throws if no card
     * row at that position was laid out.
     */
    private static BankCardManageItemAdapter.ViewHolder layoutRow(BankCardManageActivity manage, int position) {
        androidx.recyclerview.widget.RecyclerView list = manage.bankCardRecyclerView;
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // XRecyclerView puts a header row before the cards.
        for (int i = 0; i < list.getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            if (h instanceof BankCardManageItemAdapter.ViewHolder && position-- == 0) {
                return (BankCardManageItemAdapter.ViewHolder) h;
            }
        }
        throw new AssertionError("no row");
    }
}
