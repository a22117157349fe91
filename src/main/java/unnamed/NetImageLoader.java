/*
 * Holds one eagerly created instance and passes each load, placeholder included, unchanged to
 * ImageLoader's shared instance.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** Another name of {@link ImageLoader}. */
public class NetImageLoader {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final NetImageLoader INSTANCE = new NetImageLoader();

    public static NetImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        ImageLoader.getInstance().load(context, imageView, url, placeholder);
    }
}
