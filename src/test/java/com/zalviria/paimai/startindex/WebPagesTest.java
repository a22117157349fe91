/*
 * Robolectric tests that drive the agreement, web-page, report-PDF and no-network screens one
 * activity at a time. Each test checks the outcome through shadows: result code and extras, the
 * next started intent, or the URL and headers a WebView last loaded. A flow across screens is
 * followed by taking the intent one screen started (via nextStartedScreen from AppTestBase) and
 * building the next activity from it. Background work is awaited with waitUntil on a condition
 * over the built activity.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.NotNetWorkActivity;
import com.zalviria.paimai.activity.PdfPreViewActivity;
import com.zalviria.paimai.activity.SingleInstanceWebViewActivity;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.activity.carsource.oldcar.OldCarDetailActivity;
import com.zalviria.paimai.activity.login.LoginTipActivity;
import com.zalviria.paimai.activity.login.MineTipActivity;
import com.zalviria.paimai.activity.mine.setting.KtAboutUsActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Agreement page, web pages, report PDF, no network. */
public class WebPagesTest extends AppTestBase {
    /**
     * Both WebView tests pass this in and expect it back unchanged, so the activities must load
     * the url extra exactly as given.
     */
    private static final String AGREEMENT = "https://www.auction.example/foreign1/MemberAPI/service_agreement";

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        KtAboutUsActivity<?, ?> about = Robolectric.buildActivity(KtAboutUsActivity.class).setup().get();
        about.findViewById(R.id.rl_contact_us).performClick();
        MineTipActivity tip = Robolectric.buildActivity(MineTipActivity.class, nextStartedScreen(about)).setup().get();
        tip.findViewById(R.id.agreeButton).performClick();
        // Agreeing must finish with result code 668 and agree=1; the default 0 passed to
        // getIntExtra makes a missing extra fail rather than pass.
        assertEquals(668, shadowOf(tip).getResultCode());
        assertEquals(1, shadowOf(tip).getResultIntent().getIntExtra("agree", 0));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "用户服务协议").putExtra("url", AGREEMENT);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(AGREEMENT, shadowOf(web.binding.webView).getLastLoadedUrl());
        // The load must also carry the header source=YCK; the single-instance page is expected to
        // send YJC instead.
        assertEquals("YCK", shadowOf(web.binding.webView).getLastAdditionalHttpHeaders().get("source"));
    }

    @Test
    public void consentLinksOpenTheAgreementsAndRefusalIsReturned() {
        LoginTipActivity tip = Robolectric.buildActivity(LoginTipActivity.class).setup().get();
        TextView content = tip.findViewById(R.id.login_tip_content);
        // Takes all clickable spans over the whole tip text; exactly two are expected, and the
        // second is taken to be the privacy link.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is checked only once.
        Intent privacy = shadowOf(tip).getNextStartedActivity();
        assertEquals("隐私条款", privacy.getStringExtra("title"));
        assertEquals("https://www.carauction.example/foreign1/MemberAPI/privacy_help", privacy.getStringExtra("url"));

        tip.findViewById(R.id.login_tip_disagree).performClick();
        assertEquals(668, shadowOf(tip).getResultCode());
        // Refusing returns the same code 668 but agree=0; the default here is 1, so a missing
        // extra fails.
        assertEquals(0, shadowOf(tip).getResultIntent().getIntExtra("agree", 1));
    }

    @Test
    public void singleInstancePageLoadsWithItsOwnSource() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleInstanceWebViewActivity.class)
                .putExtra("title", "用户服务协议").putExtra("url", AGREEMENT);
        SingleInstanceWebViewActivity web = Robolectric.buildActivity(SingleInstanceWebViewActivity.class, intent).setup().get();
        assertEquals(AGREEMENT, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("YJC", shadowOf(web.webView).getLastAdditionalHttpHeaders().get("source"));
    }

    @Test
    public void aPageWithoutUrlIsNotLoaded() {
        // No extras at all, so the page has no url; the test passes only once that toast text
        // appears.
        Robolectric.buildActivity(WebViewActivity.class).setup();
        waitUntil(() -> "无法加载网页".equals(Views.toast()));
    }

    @Test
    public void reportPdfIsDownloadedAndShownInTheViewer() throws Exception {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OldCarDetailActivity.class).putExtra("car_id", "5001");
        OldCarDetailActivity car = Robolectric.buildActivity(OldCarDetailActivity.class, detail).setup().get();
        // The detail loads in the background; until typeName is set and the adapter has items, the
        // report row's visibility proves nothing.
        waitUntil(() -> car.typeName != null && car.adapter.getItemCount() > 0);
        assertEquals(View.VISIBLE, car.reportLayout.getVisibility());
        car.reportLayout.performClick();
        Intent intent = nextStartedScreen(car);
        PdfPreViewActivity activity = Robolectric.buildActivity(PdfPreViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wv);
        waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        File pdf = new File(activity.getCacheDir(), "temp.pdf");
        // Expects the bundled pdf.js page with the cached file as its file parameter; for example,
        // a cache dir of /c gives ...viewer.html?file=/c/temp.pdf.
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + pdf.getPath(), shadowOf(webView).getLastLoadedUrl());
        // The saved bytes must begin with the PDF header %PDF, so an error body saved as the file
        // fails.
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
    }

    @Test
    public void noNetworkScreenOpensTheSettings() {
        NotNetWorkActivity activity = Robolectric.buildActivity(NotNetWorkActivity.class).setup().get();
        activity.findViewById(R.id.btn_setting).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
