/*
 * Loads a report's detail and posts report data for a ReportDetailView. The load hands the body to
 * parseData with the ReportDetailData class and gives the view the result. When the request fails,
 * it gives the view createErrorResponse's result instead. The post reads status and msg from the
 * JSON itself.
 */
package unnamed;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.HashMap;

import okhttp3.Request;
import org.json.JSONObject;

public class ReportDetailPresenter extends BasePresenter<ReportDetailView> {

    @Override
    public void attachView(ReportDetailView view) {
        // Only stores the view; the base attachView is not called.
        this.view = view;
    }

    public void fetchReportDetail(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                // Both outcomes go through onReportDetail, so the view gets one typed object
                // whether the request succeeded or failed.
                HttpResponse.ReportDetailData data = parseData(response, HttpResponse.ReportDetailData.class);

                if (view != null) {
                    view.onReportDetail(data);
                }

            }

            @Override
            public void onFailure(Request call, Exception exception) {
                if (view != null) {
                    view.onReportDetail(createErrorResponse());

                }
            }
        });

    }

    public void postReportDetail(String url, HashMap<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final int status = jsonObject.getInt("status");

                    // Non-200 replies pass the server's status and msg through unchanged.
                    if (status != 200) {
                        final String msg = jsonObject.getString("msg");
                        if (view != null) {
                            view.onReportPosted(status, msg);
                        }
                        return;
                    }

                    // 已经成功了
                    if (view != null) {

                        view.onReportPosted(status, jsonObject);
                    }


                } catch (Exception e) {
                    // Any exception, including one thrown inside onReportPosted, is reported as
                    // 402, which keeps it apart from the 404 used for a failed request.
                    if (view != null) {
                        view.onReportPosted(402, "数据解析错误");
                    }
                }
            }

            @Override
            public void onFailure(Request call, Exception exception) {

                if (view != null) {


                    view.onReportPosted(404, "无法连接服务器");
                }

            }
        });

    }
}
