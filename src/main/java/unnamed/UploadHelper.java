/*
 * Builds a multipart form from text fields and local picture paths, enqueues it on the shared
 * OkHttp client and reports on the main thread. A 2xx body without the rejected marker is decoded
 * by ResponseDecoder and given to onSuccess and then onResponse. Any other outcome, including a
 * read error, goes to onFailure with the built request.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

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
 * Multipart POST of the mine screens' forms with pictures (complaint, member application, rebate
 * receipts): the text fields, and each picture given by its local path as a file part under its key
 * (paths that are no file are sent as text). The answer body reaches the callback on the main
 * thread, a failure (no answer, non-2xx) its onFailure.
 */
public final class UploadHelper {
    private UploadHelper() {
    }

    public static void post(String url, Map<String, String> fields, Map<String, String> files,
                            HttpClient.Callback<String> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : fields.entrySet()) {
            // Null values are left out rather than sent as empty text.
            if (e.getValue() != null) {
                builder.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : files.entrySet()) {
            String path = e.getValue();
            if (path == null) {
                continue;
            }
            File file = new File(path);
            if (file.isFile()) {
                builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            } else {
                builder.addFormDataPart(e.getKey(), path);
            }
        }
        // OkHttp refuses to build a multipart body with no parts, so one empty part is added when
        // both maps are empty.
        if (fields.isEmpty() && files.isEmpty()) {
            builder.addFormDataPart("", "");
        }
        Request request = RequestFactory.builder().url(url).post(builder.build()).build();
        Handler main = new Handler(Looper.getMainLooper());
        HttpClient.getInstance().getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read on OkHttp's thread before posting, because it cannot be
                    // read once the finally block has closed the response.
                    String body = response.body() == null ? "" : response.body().string();
                    // A non-2xx status or a body containing the marker text goes to onFailure as
                    // an IOException of "HTTP" plus the code, for example "HTTP 500", or "HTTP
                    // 200" for the marker case.
                    if (!response.isSuccessful() || body.contains("ThinkPHP")) {
                        main.post(() -> callback.onFailure(request, new IOException("HTTP " + response.code())));
                    } else {
                        String decoded = ResponseDecoder.decode(body);
                        main.post(() -> {
                            callback.onSuccess(decoded);
                            callback.onResponse(decoded);
                        });
                    }
                } catch (IOException e) {
                    main.post(() -> callback.onFailure(request, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
