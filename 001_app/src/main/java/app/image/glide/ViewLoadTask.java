package app.image.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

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
                    .listener(GlideImageLoader.requestListener(listener))
                    .into(new BackgroundTarget(this));
        } catch (Throwable e) {
        }
    }
}
