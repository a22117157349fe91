/*
 * Runs the store car upload form's requests. Most go through ServiceRequests.post with the class
 * the answer is parsed into and pass the HttpResponse on. The picture slot list uses HttpClient
 * directly with a typed BaseBean. The licence scan is a multipart post whose payload is passed on
 * as text. Every callback is dropped once the view has detached.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.MustPicBean;

import java.io.File;
import java.util.Map;

import okhttp3.Request;

/**
 * The store car upload form: loads the car being edited, the picture slots and emission options,
 * the city list; stores the car; sends the licence photo to the server's scan.
 */
public class UploadCarDetailPresenter extends BasePresenter<UploadCarDetailView> {

    public void getCarEditPage(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, HttpResponse.UploadCarDetailData.class, response -> {
            if (view != null) {
                view.onCarDetailLoaded(response);
            }
        });
    }

    public void getPicArrName(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<BaseBean<MustPicBean>>() {
            @Override
            public void onSuccess(BaseBean<MustPicBean> bean) {
                // A null parse becomes a 402 bean, so onMustPicLoaded always gets a non-null bean.
                if (bean == null) {
                    bean = new BaseBean<>();
                    bean.setStatus(402);
                    bean.setMsg("数据解析异常");
                }
                if (view != null) {
                    view.onMustPicLoaded(bean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                BaseBean<MustPicBean> bean = new BaseBean<>();
                bean.setStatus(404);
                // The network failure path takes its message from ServiceRequests.failureMessage,
                // the same place the other requests' failures use.
                bean.setMsg(ServiceRequests.failureMessage());
                if (view != null) {
                    view.onMustPicLoaded(bean);
                }
            }
        });
    }

    public void getCityData(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, HttpResponse.CityData.class, response -> {
            if (view != null) {
                view.onCityDataLoaded(response);
            }
        });
    }

    public void uploadCars(String url, Map<String, String> params) {
        ServiceRequests.post(url, params, HttpResponse.UploadCarSourceData.class, response -> {
            if (view != null) {
                view.onCarSourceSubmitted(response);
            }
        });
    }

    /** params holds the address under "url"; files the photo under its field name. */
    public void postScan(Map<String, String> params, Map<String, File> files) {
        ServiceRequests.multipart(params, files, (status, payload) -> {
            if (view != null) {
                // String.valueOf turns a null payload into the text "null" and a JSON object into
                // its JSON text.
                view.onScanResult(status, String.valueOf(payload));
            }
        });
    }
}
