package app.image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Posted by GlideImageLoader.loadInView; BackgroundTarget reads context, url, view and resId from
 * it when the load ends, and the listener, if any, is told how the load ends.
 */
public class ViewLoadTask implements Runnable {
    public final Context context;
    public final String url;
    public final View view;
    public final int resId;
    public final ImageLoadListener listener;

    public ViewLoadTask(Context context, String url, View view, int resId, ImageLoadListener listener) {
        this.context = context;
        this.url = url;
        this.view = view;
        this.resId = resId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Glide.with(context)
                    .load(url)
                    .apply(GlideImageLoader.getDefaultRequestOptions())
                    .listener(listener == null ? null : new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            listener.onLoadFailed(e, model, target, isFirstResource);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                            return false;
                        }
                    })
                    .into(new BackgroundTarget(this));
        } catch (Throwable e) {
        }
    }
}
