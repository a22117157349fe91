/*
 * Uploads one local file to object storage as a multipart form POST, using the credentials in an
 * OssBean, and reports the outcome through a single callback. Missing input is reported at once on
 * the caller's thread. Network outcomes are posted to the main thread, so the callback may touch
 * views.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.zalviria.paimai.bean.OssBean;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts a local file into the object storage under a key, with the short-lived credentials from
 * PersonalAPI/uploadRule: a form POST to the bucket (endpoint/bucket) carrying the key, the access
 * key id, the security token and the file. The result reaches the callback on the main thread as
 * (200, key) or (status, message).
 */
public final class OssUploader {
    /**
     * Results are posted onto the main looper because okhttp runs enqueued callbacks on its own
     * threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onResult(int status, String msg, String key);
    }

    private OssUploader() {
    }

    public static void upload(OssBean oss, String path, String key, Callback cb) {
        File file = path == null ? null : new File(path);
        // A null bean, a null path or a missing file fails with 404 before any request is made;
        // this report comes on the calling thread.
        if (oss == null || file == null || !file.exists()) {
            cb.onResult(404, "文件不存在", key);
            return;
        }
        // The content type follows the key's suffix: a key ending in .mp4 goes as video/mp4, and
        // any other key as image/jpeg.
        MediaType type = MediaType.parse(key.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        // Null credentials are sent as empty fields, so every form part is always present.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("OSSAccessKeyId", oss.AccessKeyId == null ? "" : oss.AccessKeyId)
                .addFormDataPart("x-oss-security-token", oss.SecurityToken == null ? "" : oss.SecurityToken)
                .addFormDataPart("file", file.getName(), RequestBody.create(type, file))
                .build();
        Request request = new Request.Builder().url(oss.endpoint + "/" + oss.bucket).post(body).build();
        HttpClient.getInstance().getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> cb.onResult(404, ServiceRequests.failureMessage(), key));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The code is read and the response closed on the okhttp thread, which releases it
                // before the main-thread report. Any 2xx code is reported as 200; other codes pass
                // through as they are.
                int code = response.code();
                response.close();
                MAIN.post(() -> {
                    if (code >= 200 && code < 300) {
                        cb.onResult(200, "上传成功", key);
                    } else {
                        cb.onResult(code, "上传失败", key);
                    }
                });
            }
        });
    }
}
