/*
 * Handles the picture-file work of the upload screens: finding and creating files in the app's
 * picture directory, decoding a picked Uri, and writing bitmaps as JPEG. Several methods are
 * alternate names forwarding to one implementation. compressImage works in stages: it decodes with
 * a power-of-two sample size to near the wanted size, optionally crops to a ratio, and then toJpeg
 * lowers the quality until the bytes fit. I/O failures are printed and end in null or no output
 * rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture files of the upload screens: the app's picture directory, new files in it, decoding a
 * picked Uri, saving and compressing bitmaps. The other file helper classes delegate here.
 */
public class ImageFileUtils {

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's picture directory (created when missing). */
    public static File getPictureDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback is the
        // same subdirectory in internal storage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            // The result of mkdirs is ignored; a directory that cannot be made shows up later as a
            // failed file creation or write.
            dir.mkdirs();
        }
        return dir;
    }

    public static File getPicturesDir(Context context) { return getPictureDir(context); }

    public static File getImageDir(Context context) { return getPictureDir(context); }

    /** A new empty .jpg in the picture directory, or null when it cannot be created. */
    public static File createImageFile(Context context) {
        // The name comes from AppNavigator.getTimeStamp(), so two calls with the same stamp name
        // the same file.
        File file = new File(getPictureDir(context), AppNavigator.getTimeStamp() + ".jpg");
        try {
            // createNewFile is false when the file already exists, so an existing file of that
            // name is returned as it is rather than null.
            return file.createNewFile() || file.exists() ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File createOutputFile(Context context) { return createImageFile(context); }

    /** The picture behind a content or file Uri, or null when it cannot be read. */
    public static Bitmap decodeUri(Uri uri, Context context) {
        // try-with-resources closes the stream; a missing file surfaces as an exception caught
        // below.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeBitmap(Uri uri, Context context) { return decodeUri(uri, context); }

    public static Bitmap getBitmapFromUri(Uri uri, Context context) { return decodeUri(uri, context); }

    /** Writes the bitmap as a JPEG to the path; returns the file, or null when writing fails. */
    public static File saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is returned whenever the stream opens and closes without IOException,
            // whatever compress reports.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the bitmap as dir/name (the directory is created when missing). */
    public static File saveBitmap(String dir, String name, Bitmap bitmap) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return saveBitmap(bitmap, new File(folder, name).getPath());
    }

    /** The bitmap re-encoded as a JPEG of at most 1024 KB. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // The JPEG round trip drops any alpha channel and returns a new bitmap; the input bitmap
        // is not changed.
        byte[] bytes = toJpeg(bitmap, 1024);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Decodes src at most maxWidth x maxHeight, and writes it to dst as a JPEG of at most maxKb.
     */
    public static void compressImage(String src, String dst, int maxWidth, int maxHeight, int maxKb) {
        compressImage(src, dst, maxWidth, maxHeight, maxKb, 0, 0);
    }

    /**
     * As {@link #compressImage(String, String, int, int, int)}, first cropping the picture to
     * ratioWidth:ratioHeight (around its centre) when both are above 0.
     */
    public static void compressImage(String src, String dst, int maxWidth, int maxHeight, int maxKb,
                                     int ratioWidth, int ratioHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds fills outWidth and outHeight without loading any pixels.
        BitmapFactory.decodeFile(src, bounds);
        int sample = 1;
        // Doubles the sample while the halved size still covers both limits; e.g. 4000x3000 with
        // limits 1000x750 goes 1 to 2 (2000x1500), 2 to 4 (1000x750), then stops at 500x375, so
        // sampling never goes below the limits and can leave the picture up to twice their size.
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        // A missing or undecodable source leaves dst untouched.
        if (bitmap == null) {
            return;
        }
        if (ratioWidth > 0 && ratioHeight > 0) {
            // Cropping happens after sampling, so the ratio applies to the sampled pixels.
            bitmap = cropToRatio(bitmap, ratioWidth, ratioHeight);
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            // FileOutputStream creates or overwrites dst; here only the size limit applies, since
            // the dimensions were set by sampling alone.
            out.write(toJpeg(bitmap, maxKb));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The largest centred part of the bitmap with the aspect ratio ratioWidth:ratioHeight. */
    public static Bitmap cropToRatio(Bitmap bitmap, int ratioWidth, int ratioHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        // Full width is tried first; e.g. 1000x800 at 1:1 gives height 1000, which is too tall, so
        // the crop becomes 800x800 at x offset 100.
        int cropHeight = width * ratioHeight / ratioWidth;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * ratioWidth / ratioHeight;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /** JPEG bytes, lowering the quality in steps of 10 until they fit maxKb (or quality 10). */
    private static byte[] toJpeg(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // out.size()/1024 rounds down, so with maxKb 200, 204999 bytes pass; at quality 10 the
        // loop stops even if the bytes are still too large.
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            // reset discards the previous encoding but keeps the buffer's capacity for the next
            // try.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
