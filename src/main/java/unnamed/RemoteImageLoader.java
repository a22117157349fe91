/*
 * Eagerly created singleton that forwards each load call unchanged to ImageLoader's instance and
 * keeps no state of its own.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** Another name of {@link ImageLoader}. */
public class RemoteImageLoader {

    private static final RemoteImageLoader INSTANCE = new RemoteImageLoader();

    public static RemoteImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, ImageView imageView, String url, int placeholder) {
        ImageLoader.getInstance().load(context, imageView, url, placeholder);
    }
}
