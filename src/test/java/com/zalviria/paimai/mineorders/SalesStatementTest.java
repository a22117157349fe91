/*
 * Opens the sales statement for message 9001 and waits for its contract number. It checks that the
 * WebView was given the local PDF page and that the sign button is visible. Saving must then write
 * the first page picture to the app's pictures directory. An unknown message id is reported with a
 * toast once the answer arrives.
 */
package com.zalviria.paimai.mineorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.zalviria.paimai.activity.mine.contract.SalesStatementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** A sales-statement message opens the statement's PDF, ready to be signed and saved. */
public class SalesStatementTest extends MineOrdersTestBase {

    @Test
    public void messageOpensStatementPdf() {
        SalesStatementActivity activity = Robolectric.buildActivity(SalesStatementActivity.class,
                intent(SalesStatementActivity.class).putExtra("msg_id", "9001")).setup().get();
        // contractNumber is set only after the statement for message 9001 has loaded.
        waitUntil(() -> "ST8003".equals(activity.contractNumber));
        // The WebView is pointed at a local asset page that takes the PDF path as a query
        // parameter.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("file:///android_asset/mypdf.html?pdfpath="));
        assertEquals(android.view.View.VISIBLE, activity.signButton.getVisibility());
        // the page viewer reaches 100% (Robolectric's WebView loads nothing), which enables 保存
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        // 保存 fetches the statement's page pictures and writes them to the album directory
        activity.saveButton.performClick();
        // Saving finishes asynchronously; the toast marks the point where the files exist.
        waitUntil(() -> "已保存到本地相册".equals(latestToast()));
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "pdfToImg");
        // The first page is written as 1.jpg under pdfToImg in the app's external pictures
        // directory and must not be empty.
        assertTrue(new File(dir, "1.jpg").length() > 0);
    }

    @Test
    public void unknownMessageIsReported() {
        Robolectric.buildActivity(SalesStatementActivity.class,
                intent(SalesStatementActivity.class).putExtra("msg_id", "404")).setup();
        // The answer for message 404 comes back asynchronously, so the test waits for the toast
        // instead of reading it once.
        waitUntil(() -> "对账单不存在".equals(latestToast()));
    }
}
