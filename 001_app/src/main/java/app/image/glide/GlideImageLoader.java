package app.image.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.core.DeviceInfo;
import d.b.a.p.p.q;

public class GlideImageLoader {
    /**
     * Null until initDefaultOptions runs; requests without their own options read it when the
     * posted task runs, not when the load is requested.
     */
    public static d.b.a.t.f_2 defaultRequestOptions;

    public static d.b.a.t.f_2 getDefaultRequestOptions() {
        return defaultRequestOptions;
    }

    /**
     * The listener gets onStart only; ViewLoadTask is not given it, so no success or failure
     * callback follows from this call.
     */
    public static void loadInView(Context context, String url, final int resId, final View view, final TimeUtil listener) {
        // A null context or a finishing activity returns before any listener call.
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;
        }

        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }

        if (listener != null) {
            listener.onStart();
        }

        // The load starts from the view's message queue, so it runs on the main thread after the
        // current UI work.
        view.post(new ViewLoadTask(context, url, view, resId));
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

        loadWithListener(context, url, view, options, null);
    }

    public static void loadWithListener(final Context context, final String url,
                                        final ImageView view, final ImageOptions options, final TimeUtil listener) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;
        }

        // Any throwable from getting the manager or starting the load is dropped, and the listener
        // is not told.
        try {
            d.b.a.k requestManager = d.b.a.c_2.t(context);
            loadWithOptions(requestManager, url, view, options, listener);
        } catch (Throwable e) {

        }
    }

    public static void initDefaultOptions() {
        // The instance is assigned before the try, so a throw below leaves it non-null but only
        // partly configured.
        defaultRequestOptions = new d.b.a.t.f_2();
        try {
            if (DeviceInfo.isLegacyDevice()) {
                defaultRequestOptions.n(d.b.a.p.b_2.PREFER_RGB_565);
            }
            defaultRequestOptions.g(d.b.a.p.p.j.c);
            defaultRequestOptions.m();
        } catch (Throwable e) {

        }
    }

    public static void loadWithOptions(d.b.a.k requestManager, String url,
                                       ImageView view, ImageOptions options, TimeUtil listener) {
        // Without options the request falls back to defaultRequestOptions.
        if (options == null) {
            loadRequest(requestManager, null, url, view, listener);
            return;
        }

        final d.b.a.t.f_2 requestOptions = new d.b.a.t.f_2()
                .m()
                .g(options.diskCacheStrategy);

        // DEFAULT leaves the format unset on these options.
        if (options.decodeFormat != d.b.a.p.b_2.DEFAULT) {
            requestOptions.n(options.decodeFormat);
        }

        if (options.transformations != null) {
            requestOptions.m0(options.transformations);
        }

        if (options.placeholder != null) {
            requestOptions.Y(options.placeholder);
        }

        // errorRes is passed to both j and l.
        if (options.errorRes != null) {
            requestOptions.j(options.errorRes);
            requestOptions.l(options.errorRes);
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

        loadWithContext(context, url, view, null);
    }

    public static void loadWithContext(final Context context, final String url,
                                       final ImageView view, TimeUtil listener) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;
        }

        d.b.a.k requestManager = d.b.a.c_2.t(context);
        loadRequest(requestManager, null, url, view, listener);
    }

    public static void loadRequest(final d.b.a.k requestManager, final d.b.a.t.f_2 options,
                                   final String url, final ImageView view, final TimeUtil listener) {
        // onStart always comes first, so even an immediate failure follows it; that failure passes
        // null for error, model and target, and false.
        if (listener != null) {
            listener.onStart();
        }

        if (requestManager == null || view == null) {
            if (listener != null) {
                listener.onLoadFailed(null, null, null, false);
            }
            return;
        }

        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    d.b.a.j<Drawable> requestBuilder = requestManager
                            .s(url)
                            .o0(listener == null ? null : new d.b.a.t.e_2<Drawable>() {
                                @Override
                                public boolean a(@Nullable q e, Object model, d.b.a.t.j.h<Drawable> target, boolean isFirstResource) {
                                    if (listener != null) {
                                        listener.onLoadFailed(e, model, target, isFirstResource);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean b(Drawable resource, Object model, d.b.a.t.j.h<Drawable> target, d.b.a.p.a_2 dataSource, boolean isFirstResource) {
                                    if (listener != null) {
                                        listener.onLoadSuccess(resource, model, target, dataSource, isFirstResource);
                                    }
                                    return false;
                                }
                            });

                    // Options are chosen when this runs; an exception here is dropped without
                    // calling the listener.
                    requestBuilder.a(options == null ? getDefaultRequestOptions() : options)
                            .z0(view);
                } catch (Throwable e) {
                }
            }
        });

        // Set right away, before the posted request has run or failed.
        view.setVisibility(View.VISIBLE);
    }
}
