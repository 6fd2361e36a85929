package app.image.glide;

import android.content.Context;
import android.view.View;

/**
 * Posted by GlideImageLoader.loadInView; BackgroundTarget reads context, url, view and resId from
 * it when the load ends.
 */
public class ViewLoadTask implements Runnable {
    public final Context context;
    public final String url;
    public final View view;
    public final int resId;

    public ViewLoadTask(Context context, String url, View view, int resId) {
        this.context = context;
        this.url = url;
        this.view = view;
        this.resId = resId;
    }

    @Override
    public void run() {
        try {
            d.b.a.c_2.t(context)
                    .s(url)
                    .a(GlideImageLoader.getDefaultRequestOptions())
                    .w0(new BackgroundTarget(this));
        } catch (Throwable e) {
        }
    }
}
