/*
 * Loads images from a url string with Glide, either into an ImageView or, through ViewLoadTask, as
 * a view's background. The public entry points first return early for a null context or a
 * finishing Activity, then reach loadRequest. loadRequest tells the listener onStart and posts the
 * Glide request to the view, so the request runs when the view's queue runs it. Options come from
 * the caller's ImageOptions or, when none are given, from the static defaultRequestOptions, which
 * initDefaultOptions sets.
 */
package app.image.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.core.DeviceInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GlideImageLoader {
    /**
     * Null until initDefaultOptions runs; a load posted without options reads this field when it
     * runs, not when it is posted.
     */
    public static RequestOptions defaultRequestOptions;

    public static RequestOptions getDefaultRequestOptions() {
        return defaultRequestOptions;
    }

    /** Tells an image listener, if any, how a request ends; null for no listener. */
    static RequestListener<Drawable> requestListener(final ImageLoadListener listener) {
        // Both callbacks return false, so Glide still updates the target with the resource or the
        // error drawable after the listener has been told.
        return listener == null ? null : new RequestListener<Drawable>() {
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
        };
    }

    /**
     * The listener gets onStart here, then success or failure from ViewLoadTask's request.
     */
    public static void loadInView(Context context, String url, final int resId, final View view, final ImageLoadListener listener) {
        if (context == null) {
            return;
        }

        // A finishing Activity gets no new load.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;
        }

        // These checks come before onStart, so for a missing view or an empty url the listener
        // hears nothing at all.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }

        if (listener != null) {
            listener.onStart();
        }

        // ViewLoadTask.run later starts the request with the default options and a
        // BackgroundTarget that sets the view's background.
        view.post(new ViewLoadTask(context, url, view, resId, listener));
    }

    public static void loadWithPlaceholder(final Context context, final String url,
                                           final ImageView view, final ImageOptions options) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;
        }

        // Passes no listener; loadWithListener repeats the same context and Activity checks.
        loadWithListener(context, url, view, options, null);
    }

    public static void loadWithListener(final Context context, final String url,
                                        final ImageView view, final ImageOptions options, final ImageLoadListener listener) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;
        }

        try {
            // Glide.with sits inside the try, so an exception from it ends the call before onStart
            // or any failure callback.
            RequestManager requestManager = Glide.with(context);
            loadWithOptions(requestManager, url, view, options, listener);
        } catch (Throwable e) {

        }
    }

    public static void initDefaultOptions() {
        // Each call replaces the shared object, and requests already posted pick up the new value
        // because they read the field when they run.
        defaultRequestOptions = new RequestOptions();
        try {
            if (DeviceInfo.isLegacyDevice()) {
                // format, diskCacheStrategy and fitCenter change defaultRequestOptions in place,
                // and their return values are not kept.
                defaultRequestOptions.format(DecodeFormat.PREFER_RGB_565);
            }
            // DATA caches the fetched source bytes on disk, not the decoded or transformed result.
            defaultRequestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
            defaultRequestOptions.fitCenter();
        } catch (Throwable e) {

        }
    }

    public static void loadWithOptions(RequestManager requestManager, String url,
                                       ImageView view, ImageOptions options, ImageLoadListener listener) {
        // With no ImageOptions, loadRequest falls back to the shared defaults.
        if (options == null) {
            loadRequest(requestManager, null, url, view, listener);
            return;
        }

        final RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(options.diskCacheStrategy);

        // DEFAULT is left unset so that the request keeps Glide's own format choice; any other
        // value, such as PREFER_RGB_565, is set explicitly.
        if (options.decodeFormat != DecodeFormat.DEFAULT) {
            requestOptions.format(options.decodeFormat);
        }

        if (options.transformations != null) {
            requestOptions.transform(options.transformations);
        }

        if (options.placeholder != null) {
            requestOptions.placeholder(options.placeholder);
        }

        // errorRes is used both as error and as fallback image.
        if (options.errorRes != null) {
            requestOptions.error(options.errorRes);
            // fallback covers a null url, which Glide treats as a null model, while error covers a
            // url that fails to load.
            requestOptions.fallback(options.errorRes);
        }

        loadRequest(requestManager, requestOptions, url, view, listener);
    }

    public static void loadSimple(final Context context, final String url, final ImageView view) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;
        }

        // Passes no listener; loadWithContext repeats the same checks.
        loadWithContext(context, url, view, null);
    }

    public static void loadWithContext(final Context context, final String url,
                                       final ImageView view, ImageLoadListener listener) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;
        }

        // There is no try here, so an exception from Glide.with reaches the caller.
        RequestManager requestManager = Glide.with(context);
        loadRequest(requestManager, null, url, view, listener);
    }

    public static void loadRequest(final RequestManager requestManager, final RequestOptions options,
                                   final String url, final ImageView view, final ImageLoadListener listener) {
        // onStart comes first, even when the check below then reports failure straight away.
        if (listener != null) {
            listener.onStart();
        }

        if (requestManager == null || view == null) {
            if (listener != null) {
                // Failure is reported with a null exception, model and target, and with
                // isFirstResource set to false.
                listener.onLoadFailed(null, null, null, false);
            }
            return;
        }

        // The request is built inside the posted Runnable, so the shared defaults are read only
        // when the view's queue runs it.
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestBuilder<Drawable> requestBuilder = requestManager
                            .load(url)
                            .listener(requestListener(listener));

                    // The shared defaults are used only when no options were built; caller options
                    // take their place and are not merged with them.
                    requestBuilder.apply(options == null ? getDefaultRequestOptions() : options)
                            .into(view);
                } catch (Throwable e) {
                }
            }
        });

        // Runs on the calling thread right after posting, so the view is made visible whether or
        // not the load later succeeds.
        view.setVisibility(View.VISIBLE);
    }
}
