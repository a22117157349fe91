/*
 * Both requests go through ServiceRequests and report to the view only while one is attached; the
 * lookup parses its answer into CarViolationData.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.io.File;
import java.util.Map;

/** The violation lookup: queries a car's violations and sends the licence photo to the scan. */
public class InquireViolationPresenter extends BasePresenter<InquireViolationView> {

    public void queryViolation(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, HttpResponse.CarViolationData.class, response -> {
            if (view != null) {
                view.onViolationResult(response);
            }
        });
    }

    /** params holds the address under "url"; files the photo under its field name. */
    public void uploadScan(Map<String, String> params, Map<String, File> files) {
        // The multipart answer arrives as a status and a payload; String.valueOf turns a null
        // payload into the text null.
        ServiceRequests.multipart(params, files, (status, payload) -> {
            if (view != null) {
                view.onScanResult(status, String.valueOf(payload));
            }
        });
    }
}
