/*
 * Drives ReportDetailPresenter against the test server through a view object that records the
 * report and the thread it arrived on. Each test attaches the view, fetches a url, then waits
 * until onReportDetail has run. The cases are a parsed report, a refusal carried as status and
 * msg, and an unknown action, which gives null data.
 */
package com.zalviria.paimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.zalviria.paimai.bean.HttpResponse;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import unnamed.ReportDetailPresenter;
import unnamed.ReportDetailView;

/** A present presenter's request through HttpClient to the stand-in, answered on the main thread. */
public class HttpClientTest extends AppTestBase {
    /**
     * car_id is appended per test; 5001 is a seeded car, and 404404 an id the server answers as
     * missing.
     */
    private static final String URL = "https://www.carauction.example/foreign1/AuctionAPI/detection_report?uid=1&car_id=";

    /** The report screen's side of the presenter: what arrived, and on which thread. */
    static class ReportScreen implements ReportDetailView {
        boolean answered;
        boolean onMainThread;
        HttpResponse.ReportDetailData data;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void onReportDetail(HttpResponse.ReportDetailData data) {
            answered = true;
            // Recorded so a test can assert the callback is posted to the main thread rather than
            // run on the HTTP worker.
            onMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
            this.data = data;
        }

        @Override
        public void onReportPosted(int status, Object data) {
        }
    }

    private ReportScreen load(String url) {
        ReportScreen screen = new ReportScreen();
        ReportDetailPresenter presenter = new ReportDetailPresenter();
        presenter.attachView(screen);
        presenter.fetchReportDetail(url);
        // The answer arrives from a worker thread, so without this wait the fields would still be
        // empty.
        waitUntil(() -> screen.answered);
        return screen;
    }

    @Test
    public void reportOfAKnownCarArrivesParsed() {
        ReportScreen screen = load(URL + "5001");
        assertTrue(screen.onMainThread);
        assertEquals(200, screen.data.status);
        assertEquals("检测报告", screen.data.data.report_name);
    }

    @Test
    public void serverRefusalReachesTheScreenWithItsStatus() {
        // A refusal still arrives as parsed data: status 400 with the server's message, not null.
        ReportScreen screen = load(URL + "404404");
        assertEquals(400, screen.data.status);
        assertEquals("车辆不存在", screen.data.msg);
    }

    @Test
    public void noAnswerGivesTheScreenNoReport() {
        ReportScreen screen = load("https://www.carauction.example/foreign1/AuctionAPI/no_such_action");
        // The presenter still calls onReportDetail when the action gives no parsable report, but
        // with null, as answered turns true while data stays null.
        assertNull(screen.data);
    }
}
