package app.image.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

/**
 * Told when an image request starts and how it ends.
 */
public interface ImageLoadListener {
    void onStart();

    boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource);

    boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource);
}
