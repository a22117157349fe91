package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalviria.paimai.activity.mine.contract.SalesStatementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J13: a sales-statement message opens the statement's PDF, ready to be signed. */
public class SalesStatementTest extends MineOrdersTestBase {

    @Test
    public void messageOpensStatementPdf() {
        SalesStatementActivity activity = Robolectric.buildActivity(SalesStatementActivity.class,
                intent(SalesStatementActivity.class).putExtra("msg_id", "9001")).setup().get();
        waitUntil(() -> "ST8003".equals(activity.contractNumber));
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("file:///android_asset/mypdf.html?pdfpath="));
        assertEquals(android.view.View.VISIBLE, activity.signButton.getVisibility());
    }

    @Test
    public void unknownMessageIsReported() {
        Robolectric.buildActivity(SalesStatementActivity.class,
                intent(SalesStatementActivity.class).putExtra("msg_id", "404")).setup();
        waitUntil(() -> "对账单不存在".equals(latestToast()));
    }
}
