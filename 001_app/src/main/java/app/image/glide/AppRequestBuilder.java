/*
 * Wraps Glide's RequestBuilder so that chained option calls keep returning AppRequestBuilder
 * rather than the base type, which lets callers such as ImageUtils chain loadBitmap, cloneRequest,
 * error, apply and into without casts of their own. Each method passes its arguments unchanged to
 * the superclass and only narrows the return type. The class adds no fields, so the model, the
 * options and the listeners all live in the inherited builder. Calls follow Glide's usual order:
 * set a model with load, layer options on it, then start the request with the inherited into.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * AppRequestManager.as creates these; every override casts the superclass result back to
 * AppRequestBuilder so chained calls keep this type, and throws ClassCastException if the
 * superclass returns another class.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * Takes the same four values as Glide's RequestBuilder; AppRequestManager.as passes its own
     * glide, itself, the requested resource class and its context.
     */
    public AppRequestBuilder(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // A null argument is allowed, and GlideImageLoader.requestListener returns null when there
        // is no ImageLoadListener; the value goes to the superclass unchanged.
        return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Settings present in requestOptions replace the same settings made earlier on this
        // builder; ImageUtils calls this after error and just before into.
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> clone() {
        // The copy is independent, so later option calls on it leave this builder as it was.
        AppRequestBuilder<TranscodeType> buildRequest = (AppRequestBuilder<TranscodeType>) super.clone();
        return buildRequest;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // Restricts which resource class is decoded; the TranscodeType delivered to the target
        // stays the same.
        return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Gives super.dontAnimate() a readable name; ImageUtils.loadBitmapInto calls it before applying
     * defaultOptions.
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> cloneRequest() {
        // ImageUtils.loadBitmapInto uses this on a builder for a Bitmap already in memory, so it
        // appears with no transition animation.
        return (AppRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // Two error overloads follow, one for a drawable resource id and one for a Drawable;
        // ImageUtils uses the Drawable form with a drawable looked up from a resource id.
        return (AppRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> error(@Nullable Drawable errorDrawable) {
        return (AppRequestBuilder<TranscodeType>) super.error(errorDrawable);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> fallback(@DrawableRes int resourceId) {
        // The fallback is shown when the model given to load is null, whereas error covers a load
        // that fails.
        return (AppRequestBuilder<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable Bitmap resource) {
        // The load overloads differ only in model type; each one sets the model on this builder
        // and returns it so that more options can follow.
        return (AppRequestBuilder<TranscodeType>) super.load(resource);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> lock() {
        // Once the builder is locked, further option changes on it are refused, so they must be
        // made on a clone.
        return (AppRequestBuilder<TranscodeType>) super.lock();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The optional crops are skipped, rather than raising an error, for decoded types that
        // have no matching transformation.
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        // Sets a fixed pixel size for the load, which is used instead of the target view's
        // measured size.
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // The type parameter Y ties the value to its option, so a mismatched value fails at
        // compile time.
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        // Adds key to the cache key, so the same model with a different key is loaded and cached
        // separately.
        return (AppRequestBuilder<TranscodeType>) super.signature(key);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Scales the target size by a fraction between 0 and 1; for example, 0.5 on a 200 by 100
        // view requests 100 by 50.
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Accepts only Bitmap transformations, such as subclasses of this package's
        // BitmapTransformation.
        return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        return (AppRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }
}
