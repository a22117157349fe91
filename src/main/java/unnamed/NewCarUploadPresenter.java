/*
 * Drives the transfer-document screen: each method sends one request and reports to the attached
 * NewCarUploadView, dropping the result when no view is attached. uploadTransferVoucher needs the
 * credentials from getStsOssToken. It first puts the picture into the object storage with them and
 * posts the record only after that succeeds, so a failed storage upload never reaches the server.
 * Typed replies that come back null or fail become status -1 responses or are reported as 404, so
 * most callbacks never see null; the submit callback is the exception.
 */
package unnamed;

import com.google.gson.Gson;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.City;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.OssBean;
import com.zalviria.paimai.bean.TransferInfoBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Transfer-document upload: the STS credentials for the object storage, the city list, the
 * current documents, a picture's upload (the file goes to the object storage, then
 * upload_transfer_voucher records its key), deleting a picture and submitting the documents.
 */
public class NewCarUploadPresenter extends BasePresenter<NewCarUploadView> {

    /** data = the STS credentials (OssBean); another status hands the message in an OssBean. */
    public void getStsOssToken(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                // These defaults serve the catch path: text that is not JSON leaves status 404 and
                // the fixed message.
                OssBean bean = null;
                int status = 404;
                String msg = "数据解析错误";
                try {
                    JSONObject object = new JSONObject(json);
                    status = object.getInt("status");
                    msg = object.optString("msg");
                    JSONObject data = object.optJSONObject("data");
                    if (status == 200 && data != null) {
                        // Only a 200 reply with a data object gets here. The object is serialized
                        // back to text and parsed by Gson into an OssBean.
                        bean = new Gson().fromJson(data.toString(), OssBean.class);
                    }
                } catch (Exception e) {
                    // This also resets a status already read when the Gson step throws, so a 200
                    // with unparseable data becomes 404 and keeps the server's msg.
                    status = 404;
                }
                if (bean == null) {
                    bean = new OssBean();
                    bean.msg = msg;
                    // A 200 without usable data becomes 404, so a 200 at the view always means the
                    // bean holds credentials. For example, {"status":200,"data":null} arrives as
                    // (404, bean carrying the reply's msg). Other statuses pass through, such as
                    // (125, bean with msg).
                    if (status == 200) {
                        status = 404;
                    }
                }
                view.onOssTokenLoaded(status, bean);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    OssBean bean = new OssBean();
                    bean.msg = "网络异常";
                    view.onOssTokenLoaded(404, bean);
                }
            }
        });
    }

    public void loadCity(String url) {
        HttpClient.get(url, new HttpClient.Callback<City>() {
            @Override
            public void onSuccess(City city) {
                if (view == null) {
                    return;
                }
                if (city == null) {
                    // The second argument is a message string on every failure and the City object
                    // only on 200, so the view checks the status before casting.
                    view.onCityLoaded(404, "数据解析错误");
                } else if (city.getStatus() != 200) {
                    view.onCityLoaded(city.getStatus(), city.getMsg());
                } else {
                    view.onCityLoaded(200, city);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onCityLoaded(404, "网络异常");
                }
            }
        });
    }

    public void getTransferVoucher(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<HttpResponse.NewCarTransferInforDetailData>() {
            @Override
            public void onSuccess(HttpResponse.NewCarTransferInforDetailData result) {
                if (view != null) {
                    // TransferVoucherPresenter.failed supplies the fallback detail for a null
                    // reply or a failure, so the view always gets an object.
                    view.onDetailLoaded(result != null ? result : TransferVoucherPresenter.failed("数据解析错误"));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onDetailLoaded(TransferVoucherPresenter.failed("网络异常"));
                }
            }
        });
    }

    public void submitTransfer(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<BaseBean<Object>>() {
            @Override
            public void onSuccess(BaseBean<Object> result) {
                if (view != null) {
                    // Unlike the other callbacks here, the bean may be null: a null reply or a
                    // transport failure reports 404 with null.
                    view.onSubmitResult(result == null ? 404 : result.getStatus(), result);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onSubmitResult(404, null);
                }
            }
        });
    }

    public void deleteTransferPic(String url, Map<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<HttpResponse.RemoveAuctionCarTransferPic>() {
            @Override
            public void onSuccess(HttpResponse.RemoveAuctionCarTransferPic result) {
                if (view != null) {
                    view.onRemovePicResult(result != null ? result : removeFailed("数据解析错误"));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onRemovePicResult(removeFailed("网络异常"));
                }
            }
        });
    }

    /**
     * Puts the picked picture into the object storage under a new key, then records it with
     * upload_transfer_voucher {uid, id, order_cars_id, order_id, car_id, pic_key, pic_name}; the
     * answer's data is the slot group's underlay count.
     */
    public void uploadTransferVoucher(String url, String orderCarsId, String orderId, String carId, String id,
                                      OssBean ossBean, TransferInfoBean.picBean pic) {
        // The storage object's name is transfer/ plus a generated name and .jpg. It is built
        // before the upload starts and handed to OssUploader.
        String name = "transfer/" + AppNavigator.generateFileName() + ".jpg";
        OssUploader.upload(ossBean, pic.getPath(), name, (status, msg, key) -> {
            // The storage result arrives through this lambda. Only a 200 goes on to the record
            // post; any other status and its message go straight to the view with null data.
            if (status != 200) {
                if (view != null) {
                    view.onUploadResult(status, msg, null);
                }
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            // The uid is read when the storage upload reports back, not when this method was
            // called, because the map is built inside the lambda.
            params.put("uid", com.zalviria.paimai.application.YouCheKuApplication.getInstance().getUid());
            params.put("id", id);
            params.put("order_cars_id", orderCarsId);
            params.put("order_id", orderId);
            params.put("car_id", carId);
            // pic_key comes from the picture bean, while pic_name is the key that OssUploader
            // reports, not the locally built name.
            params.put("pic_key", pic.getKey());
            params.put("pic_name", key);
            HttpClient.post(url, params, new HttpClient.Callback<String>() {
                @Override
                public void onSuccess(String json) {
                    if (view == null) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(json);
                        // getInt throws on a missing status, which lands in the 404 branch.
                        // optString returns data as text whatever its JSON type, and an empty
                        // string when data is absent.
                        view.onUploadResult(object.getInt("status"), object.optString("msg"), object.optString("data"));
                    } catch (Exception e) {
                        view.onUploadResult(404, "数据解析错误", null);
                    }
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    if (view != null) {
                        view.onUploadResult(404, "网络异常", null);
                    }
                }
            });
        });
    }

    /**
     * Builds the -1 fallback for deleteTransferPic. It is a plain HttpResponse, not a
     * RemoveAuctionCarTransferPic, so the view branches on the status before reading subtype
     * fields.
     */
    private static HttpResponse removeFailed(String msg) {
        HttpResponse response = new HttpResponse();
        response.status = -1;
        response.msg = msg;
        return response;
    }
}
