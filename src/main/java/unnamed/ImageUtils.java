/*
 * Saves a list of pictures to numbered JPEG files on a worker thread and reports the outcome
 * through a Handler on the main looper. For each path, saveImages either fetches it with download
 * or decodes it from disk, then hands the bitmap to ImageFileUtils.saveBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class ImageUtils {

    /**
     * Saves each picture (an http(s) url is downloaded through the app's HTTP client, anything
     * else is read as a file) as dir/1.jpg, dir/2.jpg... in the background; the callback answers
     * once on the main thread: onSuccess when all were saved, onFailure otherwise.
     */
    public static void saveImages(List<String> paths, String dir, ImageSaveCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = true;
            // The loop ends at the first failure. For [a, b, c] with b failing, 1.jpg is written,
            // c is never read and onFailure follows; an empty list gives onSuccess.
            for (int i = 0; i < paths.size() && ok; i++) {
                String path = paths.get(i);
                try {
                    Bitmap bitmap = path.startsWith("http") ? download(path) : BitmapFactory.decodeFile(path);
                    // A null bitmap, or a null result from saveBitmap, counts as a failure.
                    ok = bitmap != null && ImageFileUtils.saveBitmap(dir, (i + 1) + ".jpg", bitmap) != null;
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                }
            }
            boolean saved = ok;
            main.post(() -> {
                if (saved) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }

    /** The picture at url, fetched through the app's HTTP client (as FileDownloader does), or null. */
    private static Bitmap download(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpClient.getInstance().getClient().newCall(request).execute()) {
            // A non-2xx answer, a missing body or undecodable bytes all give null;
            // try-with-resources closes the response once decoding is done.
            return response.isSuccessful() && response.body() != null
                    ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        }
    }
}
