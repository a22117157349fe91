/*
 * Turns a scroll view's full content into a bitmap, and gives the crop and decode helpers of
 * ImageFileUtils a second entry point with unchanged arguments.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ScrollView;

/** Pictures made from views, plus crop and decode helpers of {@link ImageFileUtils}. */
public class ViewCapture {

    /** The whole content of the scroll view (not only its visible part) on a white background. */
    public static Bitmap captureView(ScrollView scrollView) {
        // Sums the children's heights to get the whole scrolled content height. A ScrollView holds
        // one child, so this is that child's height.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // Both sizes are kept at least 1 because createBitmap rejects zero. A view not yet laid
        // out therefore gives a 1x1 bitmap instead of throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first so transparent parts of the views come out white in the
        // bitmap.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Bitmap cropToRatio(Bitmap bitmap, int ratioWidth, int ratioHeight) {
        return ImageFileUtils.cropToRatio(bitmap, ratioWidth, ratioHeight);
    }

    public static Bitmap decodeBitmap(Uri uri, Context context) { return ImageFileUtils.decodeUri(uri, context); }
}
