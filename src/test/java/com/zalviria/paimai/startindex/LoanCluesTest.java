/*
 * Covers the loan-clue screens. List rows start the detail with a clue_id, and the detail shows
 * the status, the price layout and the paid amount. The add button leads to a form that returns
 * RESULT_OK and leaves a new row in staging_clues, and the search screen filters by customer name.
 * A detail opened without an id only shows a toast. Each screen is built from the intent the
 * previous one started, because Robolectric records started activities rather than launching them.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.index.finance.AddStagingActivity;
import com.zalviria.paimai.activity.index.finance.StagingActivity;
import com.zalviria.paimai.activity.index.finance.StagingDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The loan clues, a clue's detail, adding a clue. */
public class LoanCluesTest extends AppTestBase {

    @Test
    public void listsTheCluesAndOpensOne() {
        Views.loginAs("101", "tok101a8f3c2");
        StagingActivity activity = Robolectric.buildActivity(StagingActivity.class).setup().get();
        waitUntil(() -> Views.withText(activity, "王强") != null);
        Views.tap(Views.withText(activity, "王强"));
        // getNextStartedActivity pops the intent recorded for the tap; handing it to buildActivity
        // gives the detail the same extras the list sent.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("601", open.getStringExtra("clue_id"));

        StagingDetailActivity detail = Robolectric.buildActivity(StagingDetailActivity.class, open).setup().get();
        // The status text is waited for, since the detail fills after setup() returns; the price
        // layout and amount are checked only after it.
        waitUntil(() -> "已放款".equals(detail.statusView.getText().toString()));
        assertEquals(View.VISIBLE, detail.priceLayout.getVisibility());
        assertEquals("￥80000元", detail.factMoneyView.getText().toString());
    }

    @Test
    public void aTabShowsItsCluesAgainAfterTheOtherTabs() {
        Views.loginAs("101", "tok101a8f3c2");
        StagingActivity activity = Robolectric.buildActivity(StagingActivity.class).setup().get();
        waitUntil(() -> Views.withText(activity, "王强") != null);
        // the last tab is far enough away that the first one's view is taken down and built again
        activity.viewPager.setCurrentItem(4, false);
        // Back on tab 0, the wait needs a non-null view on currentFragment and the row inside it.
        // The check therefore passes only if the rebuilt view shows the clues again, not just on
        // the first load.
        activity.viewPager.setCurrentItem(0, false);
        waitUntil(() -> activity.currentFragment.getView() != null
                && Views.withText(activity.currentFragment.getView(), "王强") != null);
    }

    @Test
    public void addsAClue() {
        Views.loginAs("101", "tok101a8f3c2");
        StagingActivity list = Robolectric.buildActivity(StagingActivity.class).setup().get();
        list.findViewById(R.id.iv_add).performClick();
        // The add screen is opened for a result, so its intent comes from
        // getNextStartedActivityForResult and not from getNextStartedActivity.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;

        AddStagingActivity activity = Robolectric.buildActivity(AddStagingActivity.class, add).setup().get();
        ((EditText) activity.findViewById(R.id.et_customer_name)).setText("孙立");
        ((EditText) activity.findViewById(R.id.et_customer_tel)).setText("13900000013");
        activity.findViewById(R.id.tv_add_staging_submit).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The clue is looked up by customer name in the server's staging_clues table; null here
        // means the submit never reached the server.
        assertNotNull(server.store.find("staging_clues", "customer_name", "孙立"));
    }

    @Test
    public void searchFindsAClueByCustomer() {
        Views.loginAs("101", "tok101a8f3c2");
        StagingActivity list = Robolectric.buildActivity(StagingActivity.class).setup().get();
        list.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        com.zalviria.paimai.activity.index.finance.SearchStagingActivity activity =
                Robolectric.buildActivity(com.zalviria.paimai.activity.index.finance.SearchStagingActivity.class, search).setup().get();
        ((EditText) activity.findViewById(R.id.et_search_staging)).setText("赵敏");
        activity.findViewById(R.id.tv_search_staging).performClick();
        waitUntil(() -> Views.withText(activity, "待审核") != null);
        // The other customer's row must be absent, so the search has to filter the rows and not
        // only find a match.
        assertEquals(null, Views.withText(activity, "王强"));
    }

    @Test
    public void aClueWithoutIdIsRefused() {
        // The intent carries no clue_id; the test only waits for the refusal toast.
        Robolectric.buildActivity(StagingDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), StagingDetailActivity.class)).setup();
        waitUntil(() -> "缺少id".equals(Views.toast()));
    }
}
