/*
 * Starts a new thread for each download, which makes a blocking call on the shared HTTP client and
 * streams the body to the file. It reports progress through the callback, then ends in onSuccess
 * or onFailure. None of the callbacks run on the main thread, so UI work in them has to be posted
 * there.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a local path on a worker thread (through the app's HTTP client); the
 * callback runs on that thread.
 */
public class FileDownloader {

    public interface DownloadCallback {
        void onProgress(int progress);

        void onSuccess(String path);

        void onFailure(String error);
    }

    public static void download(String url, String path, DownloadCallback callback) {
        new Thread(() -> {
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the response on every path, including the early failure
            // return.
            try (Response response = HttpClient.getInstance().getClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    callback.onFailure("HTTP " + response.code());
                    return;
                }
                // Minus one when the length is unknown, and then no progress is reported.
                long total = body.contentLength();
                File file = new File(path);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    // If the folders can't be made, opening the file throws and the catch reports
                    // it through onFailure.
                    dir.mkdirs();
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Multiplies before dividing so the long arithmetic keeps precision: 4
                            // 096 of 10 000 bytes gives 40. Progress is sent after every chunk, so
                            // the same value can repeat.
                            callback.onProgress((int) (done * 100 / total));
                        }
                    }
                }
                // Runs only after both streams have closed, so the file is complete when its path
                // is handed on.
                callback.onSuccess(path);
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text null instead of
                // passing null on.
                callback.onFailure(String.valueOf(e.getMessage()));
            }
        }).start();
    }
}
