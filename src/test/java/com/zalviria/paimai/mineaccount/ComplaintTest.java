/*
 * Drives the complaint screens under Robolectric and checks results against the records held in
 * `server.store`. The first test waits for the last complaint to load, submits a description, and
 * then checks three things: the stored record, the success toast and the progress screen it
 * starts. The second test shows that a whitespace-only description is refused at once. The third
 * opens the progress screen with status "1" and checks the red-dot count and the list on the tab
 * at index 1. Each test builds its own activity, and the logged-in member comes from
 * `MineTestBase`.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalviria.paimai.activity.mine.ComplainActivity;
import com.zalviria.paimai.activity.mine.ComplainProgressActivity;
import com.zalviria.paimai.fragment.mine.complain.ComplainFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Submitting a complaint, and its progress tabs. */
public class ComplaintTest extends MineTestBase {

    @Test
    public void submitsComplaintAndOpensProgress() {
        ComplainActivity activity = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        // The last-complaint card is filled only after an asynchronous load, so the visibility and
        // order-number checks must wait until `lastComplain` is set.
        waitUntil(() -> activity.lastComplain != null);
        assertEquals(View.VISIBLE, activity.binding.layoutLastComplain.getVisibility());
        assertEquals("订单号：YC20261201001", activity.binding.tvOrderNo.getText().toString());

        activity.binding.etDescription.setText("车况与报告不一致");
        activity.binding.tvSubmit.performClick();
        // Comparing against the literal keeps the condition false until the success toast appears,
        // so the store lookup below runs only after the submit has completed.
        waitUntil(() -> "提交成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The member's newest complaint is taken as the last element of `findAll`, so this relies
        // on the store keeping records in insertion order.
        List<JsonObject> mine = server.store.findAll("complaints", "uid", UID);
        assertEquals("车况与报告不一致", mine.get(mine.size() - 1).get("description").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplainProgressActivity.class.getName(), next.getComponent().getClassName());
        // An empty field after success shows that the form is reset once the complaint is filed.
        assertEquals("", activity.binding.etDescription.getText().toString());
    }

    @Test
    public void blankDescriptionIsRefused() {
        ComplainActivity activity = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        // Three spaces count as blank, so the description is trimmed before it is checked.
        activity.binding.etDescription.setText("   ");
        activity.binding.tvSubmit.performClick();
        // No wait is needed because the refusal toast is shown synchronously on click, before any
        // request could be made.
        assertEquals("问题描述不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressListsComplaintsOfTheStatusAndDotsTheTab() {
        Intent intent = new Intent().putExtra("status", "1");
        ComplainProgressActivity activity = Robolectric.buildActivity(ComplainProgressActivity.class, intent).setup().get();
        // The red-dot status arrives asynchronously, and a processing count of 1 reflects the
        // single in-progress complaint in the store.
        waitUntil(() -> activity.reddotStatus != null);
        assertEquals(1, activity.reddotStatus.getProcessing());
        // Index 1 of `fragments` is the tab that matches status "1" passed in the intent.
        ComplainFragment tab = (ComplainFragment) activity.fragments.get(1);
        waitUntil(() -> tab.adapter != null && tab.adapter.getItemCount() == 1);
        assertTrue(tab.isAdded());
    }
}
