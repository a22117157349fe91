/*
 * A singleton that forwards each image load to ImageLoader's instance with the same context, view,
 * URL and placeholder resource; it keeps no state of its own.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** Another name of {@link ImageLoader}. */
public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        ImageLoader.getInstance().load(context, imageView, url, placeholder);
    }
}
