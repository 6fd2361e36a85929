package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.core.DeviceInfo;
import d.b.a.p.p.q;
import d.b.a.p.r.d.z;

public class ImageUtils {
    /**
     * Null until initOptions runs; requests without their own options read it when the posted task
     * or call runs.
     */
    public static d.b.a.t.f_2 defaultOptions;

    public static d.b.a.t.f_2 thumbnailOptions;

    public static d.b.a.t.f_2 getDefaultOptions() {
        return defaultOptions;
    }

    public static void loadResource(ImageView iv, int resId) {
        if (iv == null) {
            return;
        }

        // A resId of 0 goes straight to setImageResource and never starts a request.
        if (resId == 0) {
            iv.setImageResource(resId);
        } else {
            loadResourceWithContext(iv.getContext(), resId, iv, null);
        }
    }

    public static void loadResourceWithContext(Context context, int resId, ImageView iv, ImageOptions options) {
        loadResourceWithListener(context, resId, iv, options, null);
    }

    public static void loadResourceWithListener(Context context, int resId, ImageView iv, ImageOptions options, TimeUtil listener) {
        if (context == null) {
            // A null context still reaches the listener: onStart, then onLoadFailed, because the
            // manager is null.
            loadWithRequestOptions(null, resId, iv, null, listener);
        } else {
            d.b.a.k requestManager = null;

            try {
                // Only Exception is caught here; the manager then stays null and the load reports
                // failure.
                requestManager = d.b.a.c_2.t(context);
            } catch (Exception e) {
            }

            loadRequestWithListener(requestManager, resId, iv, options, listener);
        }
    }

    public static void loadRequestWithListener(d.b.a.k requestManager, Integer resId, ImageView iv, ImageOptions options, TimeUtil listener) {
        if (options == null) {
            loadWithRequestOptions(requestManager, resId, iv, null, listener);
            return;
        }

        if (requestManager == null || iv == null || resId == null) {
            if (listener != null) {
                listener.onLoadFailed(null, null, null, false);
            }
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

        // Unlike GlideImageLoader.loadWithOptions, placeholder and errorRes are not applied on
        // this path.
        loadWithRequestOptions(requestManager, resId, iv, requestOptions, listener);
    }

    public static void loadThumbnail(Context context, String url, int placeholderResId, ImageView view) {
        try {
            // Built on first use and then reused for every thumbnail.
            if (thumbnailOptions == null) {
                thumbnailOptions = new d.b.a.t.f_2()
                        .g(d.b.a.p.p.j.c);

                if (DeviceInfo.isLegacyDevice()) {
                    thumbnailOptions.n(d.b.a.p.b_2.PREFER_RGB_565);
                }
            }

            // d() is applied to the result of clone(), not to the shared thumbnailOptions.
            d.b.a.t.f_2 options = thumbnailOptions.clone().d();
            // A placeholderResId that does not resolve makes getDrawable throw, and the catch then
            // skips the whole load.
            Drawable drawable = ContextCompat.getDrawable(context, placeholderResId);

            GlideApp
                    .with(context)
                    .s(url)
                    .k(drawable)
                    .a(options)
                    .z0(view);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void loadBitmapInto(Context context, Bitmap bmp, ImageView view) {
        try {
            // A null or recycled bitmap returns before any request is built.
            if (bmp == null || bmp.isRecycled()) return;

            GlideApp
                    .with(context)
                    .loadBitmap(bmp)
                    .cloneRequest()
                    .a(defaultOptions)
                    .z0(view);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void loadResourceId(ImageView view, int resId) {
        loadResourceIdWithSize(view, resId, 0);
    }

    public static void loadResourceIdWithSize(ImageView view, int resId, int size) {
        loadResourceWithSize(view, resId, 0, size);
    }

    /**
     * placeholderResId and size count only when above 0; e.g. loadResourceId passes 0 for both and
     * gets a plain defaultOptions request.
     */
    public static void loadResourceWithSize(ImageView view, int resId, int placeholderResId, int size) {
        try {
            Context context = view.getContext();

            if (placeholderResId > 0) {
                Drawable drawable = ContextCompat.getDrawable(context, placeholderResId);

                if (size > 0) {
                    GlideApp
                            .with(context)
                            .r(resId)
                            .k(drawable)
                            .a(defaultOptions.i0(new z(size)))
                            .z0(view);
                } else {
                    GlideApp
                            .with(context)
                            .r(resId)
                            .k(drawable)
                            .a(defaultOptions)
                            .z0(view);
                }

            } else {
                if (size > 0) {
                    GlideApp
                            .with(context)
                            .r(resId)
                            .a(defaultOptions.i0(new z(size)))
                            .z0(view);
                } else {
                    GlideApp
                            .with(context)
                            .r(resId)
                            .a(defaultOptions)
                            .z0(view);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void initOptions() {
        // Uses j.b, where GlideImageLoader.initDefaultOptions and loadThumbnail use j.c.
        defaultOptions = new d.b.a.t.f_2()
                .g(d.b.a.p.p.j.b)
                .m();

        if (DeviceInfo.isLegacyDevice()) {
            defaultOptions.n(d.b.a.p.b_2.PREFER_RGB_565);
        }
    }

    public static void loadWithRequestOptions(final d.b.a.k requestManager, final Integer resId, final ImageView view, final d.b.a.t.f_2 options, final TimeUtil listener) {
        if (listener != null) {
            listener.onStart();
        }

        // onStart has already run, so a missing manager, view or resId shows as onStart followed
        // by onLoadFailed with null arguments and false.
        if (requestManager == null || view == null || resId == null) {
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
                            .r(resId)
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

                    // Options are chosen when this runs; exceptions are dropped without telling
                    // the listener, and unlike GlideImageLoader.loadRequest the view's visibility
                    // is never changed.
                    requestBuilder.a(options == null ? getDefaultOptions() : options)
                            .z0(view);
                } catch (Throwable e) {
                }

            }
        });
    }
}
