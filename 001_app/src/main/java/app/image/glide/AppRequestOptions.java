/*
 * Gives Glide's RequestOptions the same narrowed return type that AppRequestBuilder gives the
 * builder, so that options built through this class keep chaining as AppRequestOptions. Each
 * method forwards its arguments to RequestOptions and casts the result back. No fields are added,
 * so every setting lives in the inherited option state.
 */
package app.image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Final and stateless; every override below is a forward to RequestOptions followed by a cast.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions error(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions fallback(@DrawableRes int resId) {
        // Shown when the model is null; error, by contrast, covers a load that fails.
        return (AppRequestOptions) super.fallback(resId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions fitCenter() {
        // Scales the image to fit inside the target while keeping its aspect ratio; for example,
        // 400 by 200 into 100 by 100 gives 100 by 50.
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions format(@NonNull DecodeFormat requestOptions) {
        // The loaders choose PREFER_RGB_565 on legacy devices; that format uses 2 bytes per pixel
        // against 4 for ARGB_8888, so a 100 by 100 image takes 20,000 bytes instead of 40,000.
        return (AppRequestOptions) super.format(requestOptions);
    }

    @Override
    @NonNull
    public AppRequestOptions lock() {
        // After this call, option changes on this object are refused unless autoClone is on.
        return (AppRequestOptions) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions optionalCenterCrop() {
        // The optional variants skip the crop, instead of failing, for decoded types that lack a
        // matching transformation.
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions override(int overrideWidth, int overrideHeight) {
        // Integer.MIN_VALUE, Glide's Target.SIZE_ORIGINAL, asks for the source size, which
        // BitmapTransformation resolves to the bitmap's own width and height.
        return (AppRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions placeholder(@DrawableRes int drawableRes) {
        return (AppRequestOptions) super.placeholder(drawableRes);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <T> AppRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions signature(@NonNull Key key) {
        // Becomes part of the cache key, so changing the key forces a fresh load of the same
        // model.
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The multiplier scales the requested size; for example, 0.25 on 400 by 400 decodes at 100
        // by 100.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final AppRequestOptions transform(@NonNull Transformation<Bitmap>... transformation) {
        // Applies several transformations in array order, each one working on the previous output;
        // @SafeVarargs needs this method to be final.
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean isEnabled) {
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(isEnabled);
    }

    /**
     * AppRequestManager.setRequestOptions calls this on a fresh instance to bring plain options into this class.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
        // Settings present in o replace the matching ones here, and settings that o leaves unset
        // are kept.
        return (AppRequestOptions) super.apply(o);
    }

    @Override
    @NonNull
    public AppRequestOptions autoClone() {
        // Locks this object; after that, each option call returns a changed copy and leaves the
        // shared instance untouched.
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions centerInside() {
        // Unlike centerCrop, this only ever shrinks: a 50 by 50 image in a 100 by 100 target stays
        // 50 by 50.
        return (AppRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    public AppRequestOptions clone() {
        // Returns a copy whose later changes leave the original alone.
        return (AppRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions decode(@NonNull Class<?> clazz) {
        return (AppRequestOptions) super.decode(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions error(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }
}
