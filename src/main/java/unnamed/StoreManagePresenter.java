/*
 * Requests store lists and store details through HttpClient and uploads a multipart form with
 * image files straight through the shared OkHttpClient. Each method reads the target address from
 * the "url" entry of the same map it sends, so that entry also goes out as a form field. The
 * upload path gets raw OkHttp callbacks, which do not run on the main thread, so it posts every
 * view update through mainHandler; the HttpClient callbacks call the view directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreManagePresenter extends BasePresenter<StoreManageView> {
    public String logTag = "StoreManagementPresenter";
    /**
     * Bound to the main looper, so Runnables posted from OkHttp's callback thread run on the UI
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void attachView(StoreManageView view) {
        super.attachView(view);
        this.view = view;
    }

    /**
     * Status 200 gives the whole JSONObject and any other status the "msg" string. A parse failure
     * reports code 0 rather than the 404 used for network failure, so the view can tell the two
     * apart.
     */
    public void requestStoreList(HashMap<String, String> params) {
        String url = params.get("url");
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onStoreListResult(404, e.getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils2.logDebug(logTag, "onResponse: " + s);
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        if (view != null) {
                            view.onStoreListResult(200, jsonObject);
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        if (view != null) {
                            view.onStoreListResult(status, msg);
                        }
                    }
                } catch (JSONException e) {
                    if (view != null) {
                        view.onStoreListResult(0, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Same status mapping as requestStoreList, including code 0 for unparseable replies, but
     * reported through onStoreInfoResult.
     */
    public void requestStoreInfo(HashMap<String, String> params) {
        String url = params.get("url");
        HttpClient.post(url, params, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view != null) {
                    view.onStoreInfoResult(404, e.getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils2.logDebug(logTag, "onResponse: " + s);
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status != 200) {
                        String msg = jsonObject.getString("msg");
                        if (view != null) {
                            view.onStoreInfoResult(status, msg);
                        }
                    } else {
                        if (view != null) {
                            view.onStoreInfoResult(200, jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    if (view != null) {
                        view.onStoreInfoResult(0, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Uploads the form fields and image files as a multipart request.
     */
    public void postMultipart(HashMap<String, String> params, HashMap<String, File> images) {

        // Uses the shared OkHttpClient directly rather than HttpClient.post, so this method does
        // its own response decoding and thread switching below.
        OkHttpClient httpEngine = HttpClient.getInstance().getClient();

        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);
        if (images.size() > 0) {
            for (String key : images.keySet()) {
                if (StringUtils.isNotEmpty(key) && images.get(key) != null) {
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), Objects.requireNonNull(images.get(key)));
                    multipartBody.addFormDataPart(key, Objects.requireNonNull(images.get(key)).getName(), body);
                }
            }
        }

        // Every non-empty key with a non-null value, "url" included, becomes a plain text field.
        // Entries with null values are skipped by the outer check.
        for (String key : params.keySet()) {
            String value;
            if (StringUtils.isNotEmpty(key) && params.get(key) != null) {
                if (params.get(key) == null) {
                    value = "";
                } else {
                    value = Objects.requireNonNull(params.get(key));
                }

                multipartBody.addFormDataPart(key, value);
            }
        }
        MultipartBody requestBody = multipartBody.build();
        Request.Builder builder = RequestFactory.builder();
        builder.post(requestBody);
        // A missing "url" entry makes requireNonNull throw NullPointerException here, before any
        // request is sent.
        builder.url(Objects.requireNonNull(params.get("url")));
        Request httpCall = builder.build();
        Call call = httpEngine.newCall(httpCall);
        call.enqueue(new Callback() {

            private void handleServerError() {
                if (view != null) {
                    view.onUploadResult(404, "系统错误");
                }
            }

            // Passes status and msg to the view for any status. Text that is not JSON, or a reply
            // without either key, is reported as 404 with the exception message.
            private void handleResponse(String decodedResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(decodedResponse);
                    int status = jsonObject.getInt("status");
                    if (view != null) {
                        view.onUploadResult(status, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    if (view != null) {
                        view.onUploadResult(404, e.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String s = Objects.requireNonNull(body).string();
                // A reply containing the text ThinkPHP is treated as a server error page rather
                // than data, and it is not decoded.
                if (s.contains("ThinkPHP")) {
                    mainHandler.post(this::handleServerError);
                } else {
                    // Other replies go through ResponseDecoder.decode first, and the decoded text
                    // is parsed as JSON on the main thread.
                    String decode = ResponseDecoder.decode(s);
                    LogUtils2.logDebug(logTag, "onResponse: " + decode);
                    mainHandler.post(() -> handleResponse(decode));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> {
                    if (view != null) {
                        // The message depends on NetworkUtil.isNetworkAvailable() at the moment
                        // the failure is handled: no network gives a disconnected message,
                        // otherwise a server-error message, and both use 404.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            view.onUploadResult(404, "似乎与互联网断开了连接");
                        } else {
                            view.onUploadResult(404, "服务器异常，请稍后重试");
                        }
                    }
                });
            }
        });
    }
}
