/*
 * A stateless singleton. Both load and displayImage pass their arguments unchanged to
 * ImageLoader.load, so a placeholder shows during loading and again when loading fails.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** Another name of {@link ImageLoader}. */
public class ImageLoadHelper {

    private static final ImageLoadHelper INSTANCE = new ImageLoadHelper();

    public static ImageLoadHelper getInstance() {
        return INSTANCE;
    }

    public void load(Context context, ImageView imageView, String url, int placeholder) {
        ImageLoader.getInstance().load(context, imageView, url, placeholder);
    }

    public void displayImage(Context context, ImageView imageView, String url, int placeholder) {
        ImageLoader.getInstance().load(context, imageView, url, placeholder);
    }
}
