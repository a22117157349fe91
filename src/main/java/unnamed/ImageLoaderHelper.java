/*
 * A stateless singleton whose loadImage forwards unchanged to ImageLoader.load; the view comes
 * before the url in the argument list.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** Another name of {@link ImageLoader}. */
public class ImageLoaderHelper {

    private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();

    public static ImageLoaderHelper getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        ImageLoader.getInstance().load(context, imageView, url, placeholder);
    }
}
