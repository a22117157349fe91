/*
 * Opens the new-car appointment records and checks that the first page, which lists appointments
 * waiting for confirmation, loads the single pending one into both its rows and its list adapter.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;

import com.zalviria.paimai.activity.mine.newcar.KtAppointmentRecordActivity;
import com.zalviria.paimai.fragment.mine.newcar.KtAppointmentRecordFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The new-car appointments; the first page lists those waiting for confirmation. */
public class AppointmentsTest extends MineOrdersTestBase {

    @Test
    public void firstPageListsPendingAppointments() {
        KtAppointmentRecordActivity<?, ?> activity = Robolectric.buildActivity(KtAppointmentRecordActivity.class,
                intent(KtAppointmentRecordActivity.class)).setup().get();
        // The fragment at index 0 is the pending page.
        KtAppointmentRecordFragment pending = (KtAppointmentRecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // `rows` holds the loaded records as JSON objects and is filled asynchronously.
        waitUntil(() -> pending.rows.size() == 1);
        assertEquals("9801", pending.rows.get(0).optString("id"));
        // The list adapter's count matching `rows` shows the loaded rows reached the list view.
        assertEquals(1, pending.listView.getAdapter().getCount());
    }
}
