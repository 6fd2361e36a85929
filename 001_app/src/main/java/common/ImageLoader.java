package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Image loading of the other shell's views, through Glide. */
public class ImageLoader {
    public static final RequestOptions defaultOptions = new RequestOptions();

    public static void loadUrl(Context context, String url, ImageView view) {
        Glide.with(context).load(url).apply(defaultOptions).into(view);
    }

    public static void loadResource(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).apply(defaultOptions).into(view);
    }

    public static void loadBitmap(Context context, Bitmap bitmap, ImageView view) {
        Glide.with(context).load(bitmap).apply(defaultOptions).into(view);
    }

    public static void load(Context context, String url, ImageView view) {
        loadUrl(context, url, view);
    }

    public static void load(Context context, Bitmap bitmap, ImageView view) {
        loadBitmap(context, bitmap, view);
    }
}
