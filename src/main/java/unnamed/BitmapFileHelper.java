/*
 * Static forwarders to ImageFileUtils with no logic of their own, so their behaviour and failures
 * are those of ImageFileUtils.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/** Another name of {@link ImageFileUtils} (photo-id upload). */
public class BitmapFileHelper {

    public static Bitmap decodeUri(Uri uri, Context context) { return ImageFileUtils.decodeUri(uri, context); }

    public static File saveBitmap(Bitmap bitmap, String path) { return ImageFileUtils.saveBitmap(bitmap, path); }

    /**
     * Some forward under a different name: createCropFile calls createImageFile and getImageDir
     * calls getPictureDir, so look up those names in ImageFileUtils.
     */
    public static File createCropFile(Context context) { return ImageFileUtils.createImageFile(context); }

    public static File getImageDir(Context context) { return ImageFileUtils.getPictureDir(context); }

    public static void compressImage(String src, String dst, int maxWidth, int maxHeight, int maxKb,
                                     int ratioWidth, int ratioHeight) {
        ImageFileUtils.compressImage(src, dst, maxWidth, maxHeight, maxKb, ratioWidth, ratioHeight);
    }
}
