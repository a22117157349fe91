/*
 * Encodes text into a black-and-white bitmap with ZXing, optionally stamps a logo at its centre,
 * and writes it as a PNG. Any exception is printed and reported as false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a QR code of the content as a PNG file, width x height pixels, with the logo (if any)
 * drawn in its middle at a fifth of the shorter side. Returns whether the file was written.
 */
public class ShareImageGenerator {

    public static boolean createQrCodeImage(String content, int width, int height, Bitmap logo, File file) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content encode correctly; a margin of one module keeps the
            // quiet zone small.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major copy at index y*width+x: set modules become opaque black and all
                    // others opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // For a 300 x 200 image the logo square is 40 pixels wide, placed at left 130 and
                // top 80, which centres it.
                int size = Math.min(width, height) / 5;
                int left = (width - size) / 2;
                int top = (height - size) / 2;
                // The null source rectangle scales the whole logo into the square.
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The stream is closed on exit, and compress's own false result is returned as it
                // is.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
