package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.zalviria.paimai.application.YouCheKuApplication;

import java.util.List;

public class ImageUtils {

    /**
     * Saves each picture (an http(s) url is downloaded, anything else is read as a file) as
     * dir/1.jpg, dir/2.jpg... in the background; the callback answers once on the main thread:
     * onSuccess when all were saved, onFailure otherwise.
     */
    public static void saveImages(List<String> paths, String dir, ImageSaveCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = true;
            for (int i = 0; i < paths.size() && ok; i++) {
                String path = paths.get(i);
                try {
                    Bitmap bitmap = path.startsWith("http")
                            ? Glide.with(YouCheKuApplication.getAppContext()).asBitmap().load(path).submit().get()
                            : BitmapFactory.decodeFile(path);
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
}
