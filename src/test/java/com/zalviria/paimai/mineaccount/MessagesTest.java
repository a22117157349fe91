/*
 * Checks the message list against the store. Marking all messages read should set every `is_read`
 * to "1" and drop the unread count on the shared user info from "2" (set in login) to "0". A
 * `msg_id` extra should mark only that message read.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalviria.paimai.activity.mine.MsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The message list loads the member's messages; 全部已读 marks them all read. */
public class MessagesTest extends MineTestBase {

    @Test
    public void listsMessagesAndMarksAllRead() {
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class)).setup().get();
        // The member has three messages in the store, and the adapter is filled asynchronously.
        waitUntil(() -> activity.adapter.getItemCount() == 3);

        // The title bar's right text is the mark-all-read action.
        activity.binding.titleBar.rightText.performClick();
        // The unread count is read from the user info that `userManager` holds, which login seeded
        // with "2".
        waitUntil(() -> "0".equals(activity.userManager.getUserInfo().getUnReadMsg()));
        assertEquals("1", record("messages", "id", "502").get("is_read").getAsString());
    }

    @Test
    public void messageIdExtraMarksThatMessageRead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class).putExtra("msg_id", "501");
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class, intent).setup().get();
        // Only message 501 is marked, so the unread count drops by one, from 2 to 1.
        waitUntil(() -> "1".equals(record("messages", "id", "501").get("is_read").getAsString())
                && "1".equals(activity.userManager.getUserInfo().getUnReadMsg()));
        // Message 502 stays unread, which shows the extra does not mark the whole list.
        assertEquals("0", record("messages", "id", "502").get("is_read").getAsString());
    }
}
