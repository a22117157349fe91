/*
 * Static picture helpers: one writes a Bitmap to disk as JPEG, the other rotates a landscape
 * Bitmap a quarter turn.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saving and turning pictures for the VIN camera.
 */
public class BitmapHelper {

    /** Writes the picture as JPEG to the path, creating its folder. */
    public static void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is 90 of 100. An IOException is only printed, so the caller cannot tell that
            // a write failed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A picture from the album standing upright: a landscape picture is turned to portrait. */
    public static Bitmap correctOrientation(Bitmap bitmap) {
        // A square or portrait picture is returned as the same object, with no copy.
        if (bitmap.getWidth() <= bitmap.getHeight()) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Turns a quarter clockwise, so a 4000x3000 picture becomes 3000x4000.
        matrix.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
