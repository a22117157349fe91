/*
 * Every method ends in one Glide request. The shorter forms build RequestOptions and call the
 * four-argument loadImage, which ties the request to the context's lifecycle and puts the result
 * into the view. The single shared instance keeps no state.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads images into ImageViews with Glide; the other image loader classes delegate here. */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        // These are empty options, so Glide's defaults apply; load(context, url, imageView) below
        // makes exactly the same call.
        loadImage(context, url, imageView, new RequestOptions());
    }

    public void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, new RequestOptions());
    }

    /** The placeholder shows while loading and stays when the url is empty or fails. */
    public void load(Context context, ImageView imageView, String url, int placeholder) {
        loadImage(context, url, imageView, new RequestOptions().placeholder(placeholder).error(placeholder));
    }
}
