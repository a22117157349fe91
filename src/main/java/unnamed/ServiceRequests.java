/*
 * Shared request helpers that turn a server envelope into one of two answer forms. Form requests
 * wrap HttpClient callbacks. The multipart upload builds its own OkHttp call and moves its answer
 * to the main thread itself. Status 200 marks success, 402 an unreadable body, and 404 a request
 * that got no answer.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviria.paimai.bean.HttpResponse;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The requests of the store-car, inspection, logistics and violation presenters, in the two answer
 * forms their screens read: an HttpResponse (the typed answer class on status 200, else status and
 * msg), or a (status, payload) pair (the whole JSONObject on 200, else the msg). A failed request
 * is status 404 with a message telling whether the device is offline.
 */
public final class ServiceRequests {
    /**
     * Handler on the main looper. Multipart answers arrive on OkHttp's background thread and are
     * posted through this handler to the callback.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Receives an HttpResponse. */
    public interface Typed {
        void onResult(HttpResponse response);
    }

    /** Receives a status and its payload. */
    public interface Pair {
        void onResult(int status, Object payload);
    }

    private ServiceRequests() {
    }

    /**
     * Picks between two messages depending on whether NetworkUtil reports a network. A failed call
     * therefore reads as a server problem when the device is connected, and as being offline
     * otherwise.
     */
    static String failureMessage() {
        return NetworkUtil.isNetworkAvailable() ? "服务器异常，请稍后重试" : "似乎与互联网断开了连接";
    }

    /**
     * Builds a plain HttpResponse carrying only status and msg; every other field keeps its
     * default.
     */
    static HttpResponse failure(int status, String msg) {
        HttpResponse r = new HttpResponse();
        r.status = status;
        r.msg = msg;
        return r;
    }

    /**
     * Parses an envelope: status 200 into type (with dataOnly, the "data" object is parsed into type,
     * for answers whose class holds the data keys itself); any other status into a plain
     * HttpResponse; an unreadable body gives status 402.
     */
    static HttpResponse parse(String body, Class<? extends HttpResponse> type, boolean dataOnly) {
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            int status = json.get("status").getAsInt();
            // A missing or JSON-null msg becomes the empty string, so msg is never null on this
            // path.
            String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
            // A null type turns even a 200 answer into a plain status/msg response; this is how
            // callers ask for no parsed body.
            if (status != 200 || type == null) {
                return failure(status, msg);
            }
            // With dataOnly and no data key, source is null. Gson then returns null and the status
            // write below throws, so the result is the 402 parse failure.
            JsonElement source = dataOnly ? json.get("data") : json;
            HttpResponse r = new Gson().fromJson(source, type);
            // Status and msg are written after parsing, so they always hold the envelope's values
            // whatever the parsed source contained.
            r.status = status;
            r.msg = msg;
            return r;
        } catch (Exception e) {
            return failure(402, "数据解析异常");
        }
    }

    /** Form POST answered as an HttpResponse (type null: status and msg only). */
    public static void post(String url, Map<String, String> form, Class<? extends HttpResponse> type, Typed cb) {
        post(url, form, type, false, cb);
    }

    public static void post(String url, Map<String, String> form, Class<? extends HttpResponse> type, boolean dataOnly,
                            Typed cb) {
        HttpClient.post(url, form, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                cb.onResult(parse(body, type, dataOnly));
            }

            @Override
            public void onFailure(Request request, Exception e) {
                cb.onResult(failure(404, failureMessage()));
            }
        });
    }

    /** GET answered as a (status, JSONObject | msg) pair. */
    public static void get(String url, Pair cb) {
        HttpClient.get(url, pairCallback(cb));
    }

    /** Form POST answered as a (status, JSONObject | msg) pair. */
    public static void post(String url, Map<String, String> form, Pair cb) {
        HttpClient.post(url, form, pairCallback(cb));
    }

    /**
     * On 200 the payload is the full JSONObject, not just its data; otherwise it is msg, or the
     * empty string when msg is absent. A missing status makes getInt throw, which gives 402.
     */
    static HttpClient.Callback<String> pairCallback(Pair cb) {
        return new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    int status = json.getInt("status");
                    cb.onResult(status, status == 200 ? json : json.optString("msg"));
                } catch (Exception e) {
                    cb.onResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                cb.onResult(404, failureMessage());
            }
        };
    }

    /**
     * Multipart POST of params (the address under "url", sent along like the other fields) and
     * image files; answers (200, the "data" JSON text) or (status, msg).
     */
    public static void multipart(Map<String, String> params, Map<String, File> files, Pair cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are skipped, so no part is added for them.
            if (e.getValue() != null) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            if (e.getValue() != null) {
                body.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("image/*"), e.getValue()));
            }
        }
        Request request = RequestFactory.builder().url(params.get("url")).post(body.build()).build();
        HttpClient.getInstance().getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> cb.onResult(404, failureMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the response is closed, because the text is
                // still needed after close.
                String text = response.body() == null ? "" : response.body().string();
                response.close();
                int status;
                Object payload;
                try {
                    JSONObject json = new JSONObject(ResponseDecoder.decode(text));
                    status = json.getInt("status");
                    // On 200 the data value is handed on as JSON text. A missing data key makes
                    // opt return null and toString throw, which ends in 402.
                    payload = status == 200 ? json.opt("data").toString() : json.optString("msg");
                } catch (Exception e) {
                    status = 402;
                    payload = "数据解析异常";
                }
                // Final copies, so the lambda posted to the main thread can capture them.
                int s = status;
                Object p = payload;
                MAIN.post(() -> cb.onResult(s, p));
            }
        });
    }
}
