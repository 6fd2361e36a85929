/*
 * Loads drawable resource ids, url thumbnails and in-memory bitmaps into ImageViews through Glide,
 * using two shared option sets. Resource loads go through loadResourceWithListener and
 * loadRequestWithListener, which turn ImageOptions into RequestOptions. They hand off to
 * loadWithRequestOptions, which reports onStart, checks its inputs and posts the Glide request to
 * the view. initOptions must run before any path that applies or clones defaultOptions, while
 * thumbnailOptions is built by loadThumbnail on first use. The GlideApp-based methods catch
 * Throwable and print the stack trace.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.core.DeviceInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageUtils {
    /**
     * Null until initOptions runs; loadBitmapInto, loadResourceWithSize and loadWithRequestOptions
     * apply it or clone it.
     */
    public static RequestOptions defaultOptions;

    /**
     * Built once by loadThumbnail and after that only cloned, so it keeps its DATA cache strategy
     * and its format.
     */
    public static RequestOptions thumbnailOptions;

    public static RequestOptions getDefaultOptions() {
        return defaultOptions;
    }

    public static void loadResource(ImageView iv, int resId) {
        if (iv == null) {
            return;
        }

        // Resource id 0 names no resource, so setImageResource(0) clears the image directly
        // instead of starting a Glide load.
        if (resId == 0) {
            iv.setImageResource(resId);
        } else {
            loadResourceWithContext(iv.getContext(), resId, iv, null);
        }
    }

    public static void loadResourceWithContext(Context context, int resId, ImageView iv, ImageOptions options) {
        loadResourceWithListener(context, resId, iv, options, null);
    }

    public static void loadResourceWithListener(Context context, int resId, ImageView iv, ImageOptions options, ImageLoadListener listener) {
        if (context == null) {
            // With no context there is no request manager, so loadWithRequestOptions reports
            // onStart and then failure.
            loadWithRequestOptions(null, resId, iv, null, listener);
        } else {
            RequestManager requestManager = null;

            try {
                // If Glide.with throws, requestManager stays null and the null checks further on
                // report the failure.
                requestManager = Glide.with(context);
            } catch (Exception e) {
            }

            loadRequestWithListener(requestManager, resId, iv, options, listener);
        }
    }

    public static void loadRequestWithListener(RequestManager requestManager, Integer resId, ImageView iv, ImageOptions options, ImageLoadListener listener) {
        if (options == null) {
            loadWithRequestOptions(requestManager, resId, iv, null, listener);
            return;
        }

        // Unlike loadWithRequestOptions, this check reports failure without sending onStart first.
        if (requestManager == null || iv == null || resId == null) {
            if (listener != null) {
                listener.onLoadFailed(null, null, null, false);
            }
            return;
        }

        // Unlike GlideImageLoader.loadWithOptions, this path does not use the placeholder or
        // errorRes from options.
        final RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(options.diskCacheStrategy);

        if (options.decodeFormat != DecodeFormat.DEFAULT) {
            requestOptions.format(options.decodeFormat);
        }

        if (options.transformations != null) {
            requestOptions.transform(options.transformations);
        }

        loadWithRequestOptions(requestManager, resId, iv, requestOptions, listener);
    }

    public static void loadThumbnail(Context context, String url, int placeholderResId, ImageView view) {
        try {
            // Built on the first call only; later calls reuse the same object.
            if (thumbnailOptions == null) {
                thumbnailOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);

                if (DeviceInfo.isLegacyDevice()) {
                    thumbnailOptions.format(DecodeFormat.PREFER_RGB_565);
                }
            }

            // centerInside() is applied to the result of clone(), not to the shared thumbnailOptions.
            RequestOptions options = thumbnailOptions.clone().centerInside();
            // An invalid placeholderResId throws here, and the catch then skips the whole load.
            Drawable drawable = ContextCompat.getDrawable(context, placeholderResId);

            // The placeholder drawable is passed to error, so it appears only when the load fails,
            // not while it is loading.
            GlideApp
                    .with(context)
                    .load(url)
                    .error(drawable)
                    .apply(options)
                    .into(view);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void loadBitmapInto(Context context, Bitmap bmp, ImageView view) {
        try {
            // A recycled bitmap cannot be drawn, so it is rejected before Glide sees it.
            if (bmp == null || bmp.isRecycled()) return;

            GlideApp
                    .with(context)
                    .loadBitmap(bmp)
                    .cloneRequest()
                    .apply(defaultOptions)
                    .into(view);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void loadResourceId(ImageView view, int resId) {
        // A size of 0 means no rounded corners, and a placeholder of 0 means no error drawable.
        loadResourceIdWithSize(view, resId, 0);
    }

    public static void loadResourceIdWithSize(ImageView view, int resId, int size) {
        loadResourceWithSize(view, resId, 0, size);
    }

    public static void loadResourceWithSize(ImageView view, int resId, int placeholderResId, int size) {
        try {
            Context context = view.getContext();

            // There are four cases: a placeholder above 0 adds an error drawable, and a size above
            // 0 adds RoundedCorners with that radius in pixels; for example, placeholderResId 0
            // with size 8 takes the first branch of the else.
            if (placeholderResId > 0) {
                Drawable drawable = ContextCompat.getDrawable(context, placeholderResId);

                if (size > 0) {
                    // defaultOptions is cloned before transform so the shared options never gain
                    // RoundedCorners; the transform also replaces the fitCenter set by
                    // initOptions.
                    GlideApp
                            .with(context)
                            .load(resId)
                            .error(drawable)
                            .apply(defaultOptions.clone().transform(new RoundedCorners(size)))
                            .into(view);
                } else {
                    // Without rounding, the shared defaultOptions is applied directly, with no
                    // clone.
                    GlideApp
                            .with(context)
                            .load(resId)
                            .error(drawable)
                            .apply(defaultOptions)
                            .into(view);
                }

            } else {
                if (size > 0) {
                    GlideApp
                            .with(context)
                            .load(resId)
                            .apply(defaultOptions.clone().transform(new RoundedCorners(size)))
                            .into(view);
                } else {
                    GlideApp
                            .with(context)
                            .load(resId)
                            .apply(defaultOptions)
                            .into(view);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void initOptions() {
        // Uses NONE, where GlideImageLoader.initDefaultOptions and loadThumbnail use DATA.
        defaultOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter();

        // Legacy devices get RGB_565, which halves bitmap memory compared with ARGB_8888; the call
        // changes defaultOptions in place.
        if (DeviceInfo.isLegacyDevice()) {
            defaultOptions.format(DecodeFormat.PREFER_RGB_565);
        }
    }

    public static void loadWithRequestOptions(final RequestManager requestManager, final Integer resId, final ImageView view, final RequestOptions options, final ImageLoadListener listener) {
        // Because onStart is reported before validation, a listener sees onStart and then
        // onLoadFailed when the manager, view or resId is null.
        if (listener != null) {
            listener.onStart();
        }

        if (requestManager == null || view == null || resId == null) {
            if (listener != null) {
                listener.onLoadFailed(null, null, null, false);
            }
            return;
        }

        // The request is built when the view's queue runs this, and defaultOptions is read at that
        // time.
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestBuilder<Drawable> requestBuilder = requestManager
                            .load(resId)
                            .listener(GlideImageLoader.requestListener(listener));

                    // A null options argument falls back to defaultOptions, which is what the
                    // resource paths pass when no ImageOptions are given.
                    requestBuilder.apply(options == null ? getDefaultOptions() : options)
                            .into(view);
                } catch (Throwable e) {
                }

            }
        });
    }
}
