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

import d.b.a.p.n;

/**
 * AppRequestManager.j creates these; every override casts the superclass result back to
 * AppRequestBuilder so chained calls keep this type, and throws ClassCastException if the
 * superclass returns another class.
 */
public class AppRequestBuilder<TranscodeType> extends d.b.a.j<TranscodeType>
        implements Cloneable {

    public AppRequestBuilder(
            @NonNull d.b.a.c_2 glide,
            @NonNull d.b.a.k requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> o0(@Nullable d.b.a.t.e_2<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.o0(requestListener);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@NonNull d.b.a.t.a_2<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> clone() {
        // As with the other overrides, the cast needs the superclass clone to keep the runtime
        // class.
        AppRequestBuilder<TranscodeType> buildRequest = (AppRequestBuilder<TranscodeType>) super.clone();
        return buildRequest;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> f(@NonNull Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.f(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> g(@NonNull d.b.a.p.p.j diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
    }

    /**
     * Gives super.h() a readable name; ImageUtils.loadBitmapInto calls it before applying
     * defaultOptions.
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> cloneRequest() {
        return (AppRequestBuilder<TranscodeType>) super.h();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> i(@NonNull d.b.a.p.r.d.m downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.i(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> j(@DrawableRes int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.j(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> k(@Nullable Drawable errorDrawable) {
        return (AppRequestBuilder<TranscodeType>) super.k(errorDrawable);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> l(@DrawableRes int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.l(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> B0(@Nullable Bitmap resource) {
        return (AppRequestBuilder<TranscodeType>) super.B0(resource);
    }

    /**
     * resourceId may be null and may name either a drawable or a raw resource.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> C0(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.C0(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> D0(@Nullable Object model) {
        return (AppRequestBuilder<TranscodeType>) super.D0(model);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> E0(@Nullable String string) {
        return (AppRequestBuilder<TranscodeType>) super.E0(string);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> R() {
        return (AppRequestBuilder<TranscodeType>) super.R();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> S() {
        return (AppRequestBuilder<TranscodeType>) super.S();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> T() {
        return (AppRequestBuilder<TranscodeType>) super.T();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> U() {
        return (AppRequestBuilder<TranscodeType>) super.U();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> X(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.X(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> Y(@DrawableRes int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.Y(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> Z(@NonNull d.b.a.h priority) {
        return (AppRequestBuilder<TranscodeType>) super.Z(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestBuilder<TranscodeType> e0(@NonNull d.b.a.p.i<Y> option, @NonNull Y value) {
        return (AppRequestBuilder<TranscodeType>) super.e0(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> f0(@NonNull d.b.a.p.g_2 key) {
        return (AppRequestBuilder<TranscodeType>) super.f0(key);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> g0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.g0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> h0(boolean skipMemoryCache) {
        return (AppRequestBuilder<TranscodeType>) super.h0(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> i0(@NonNull n<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.i0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> n0(boolean useUnlimitedSourceGeneratorsPool) {
        return (AppRequestBuilder<TranscodeType>) super.n0(useUnlimitedSourceGeneratorsPool);
    }
}
