/*
 * Forwards each picture-file call unchanged to ImageFileUtils, so both classes behave alike;
 * createTempFile is createImageFile, which gives an empty timestamped .jpg in the app's picture
 * directory, or null when it cannot be made.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** Another name of {@link ImageFileUtils} (scan and complaint pictures). */
public class FileUtils {

    public static boolean isSdCardAvailable() { return ImageFileUtils.isStorageAvailable(); }

    public static File saveBitmap(String dir, String name, Bitmap bitmap) { return ImageFileUtils.saveBitmap(dir, name, bitmap); }

    public static File saveBitmap(Bitmap bitmap, String path) { return ImageFileUtils.saveBitmap(bitmap, path); }

    public static Bitmap compressBitmap(Bitmap bitmap) { return ImageFileUtils.compressBitmap(bitmap); }

    public static File createTempFile(Context context) { return ImageFileUtils.createImageFile(context); }
}
