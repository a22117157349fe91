/*
 * Mostly forwards to ImageFileUtils under other names. Its own work is choosing a cache directory
 * and copying picked content from a ParcelFileDescriptor into a new cache file that the caller
 * then uses.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Picture and video files of the picture-and-video upload; pictures go through {@link ImageFileUtils}. */
public class MediaFileUtil {

    public static Bitmap getBitmapFromUri(Uri uri, Context context) { return ImageFileUtils.decodeUri(uri, context); }

    public static File saveBitmap(Bitmap bitmap, String path) { return ImageFileUtils.saveBitmap(bitmap, path); }

    public static File createImageFile(Context context) { return ImageFileUtils.createImageFile(context); }

    public static File getImageCacheDir(Context context) { return ImageFileUtils.getPictureDir(context); }

    public static void compressImage(String src, String dst, int maxWidth, int maxHeight, int maxKb,
                                     int ratioWidth, int ratioHeight) {
        ImageFileUtils.compressImage(src, dst, maxWidth, maxHeight, maxKb, ratioWidth, ratioHeight);
    }

    /** A file of the given name in the app's cache directory. */
    public static File createCacheFile(Context context, String name) {
        // The external cache is preferred; getExternalCacheDir returns null when that storage is
        // unavailable, and the internal cache is used instead.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, name);
    }

    /** Copies the picked content into a new cache file; null when it cannot be read or written. */
    public static File copyFileDescriptor(Context context, ParcelFileDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        // The name is a timestamp from AppNavigator with an .mp4 ending, whatever the content is.
        File file = createCacheFile(context, AppNavigator.getTimeStamp() + ".mp4");
        try (FileInputStream in = new FileInputStream(descriptor.getFileDescriptor());
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream and, with a non-empty buffer, never 0
            // before that, so the loop stops only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The descriptor is closed on every path, so the caller must not use it after this
                // call; a failure to close is ignored.
                descriptor.close();
            } catch (IOException ignored) {
            }
        }
    }
}
