package app.core.base.image;

import android.content.Context;
import android.widget.ImageView;

import app.image.glide.GlideImageLoader;
import app.image.glide.ImageOptions;

/**
 * The name some callers give GlideImageLoader's plain image load.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView view, ImageOptions options) {
        GlideImageLoader.loadWithPlaceholder(context, url, view, options);
    }
}
