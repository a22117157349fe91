/*
 * Callbacks for loading an inspection report and for posting a report form. The detail callback
 * must handle a null report.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

/**
 * Inspection report screens: the loaded report (null when nothing arrived), and the answer to a
 * posted report form (status with the answer object or a message).
 */
public interface ReportDetailView extends BaseView {
    void onReportDetail(HttpResponse.ReportDetailData data);

    void onReportPosted(int status, Object data);
}
