package app.image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d.b.a.p.n;

/**
 * Every override only narrows the return type by casting the superclass result, so chained calls
 * keep AppRequestOptions; each cast throws ClassCastException if the superclass returns an object
 * of another class.
 */
public final class AppRequestOptions extends d.b.a.t.f_2 implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions k(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.k(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions l(@DrawableRes int resId) {
        return (AppRequestOptions) super.l(resId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions n(@NonNull d.b.a.p.b_2 requestOptions) {
        return (AppRequestOptions) super.n(requestOptions);
    }

    @Override
    @NonNull
    public AppRequestOptions R() {
        return (AppRequestOptions) super.R();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions S() {
        return (AppRequestOptions) super.S();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions T() {
        return (AppRequestOptions) super.T();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions U() {
        return (AppRequestOptions) super.U();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions X(int overrideWidth, int overrideHeight) {
        return (AppRequestOptions) super.X(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions Y(@DrawableRes int drawableRes) {
        return (AppRequestOptions) super.Y(drawableRes);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions Z(@NonNull d.b.a.h priority) {
        return (AppRequestOptions) super.Z(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <T> AppRequestOptions e0(@NonNull d.b.a.p.i<T> option, @NonNull T value) {
        return (AppRequestOptions) super.e0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions f0(@NonNull d.b.a.p.g_2 key) {
        return (AppRequestOptions) super.f0(key);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions g0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // sizeMultiplier must lie between 0 and 1 inclusive.
        return (AppRequestOptions) super.g0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions h0(boolean skipMemoryCache) {
        return (AppRequestOptions) super.h0(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions i0(@NonNull n<Bitmap> transformation) {
        return (AppRequestOptions) super.i0(transformation);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final AppRequestOptions m0(@NonNull n<Bitmap>... transformation) {
        return (AppRequestOptions) super.m0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions n0(boolean isEnabled) {
        return (AppRequestOptions) super.n0(isEnabled);
    }

    /**
     * AppRequestManager.x calls this on a fresh instance to bring plain options into this class.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull d.b.a.t.a_2<?> o) {
        return (AppRequestOptions) super.a(o);
    }

    @Override
    @NonNull
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    /**
     * The cast holds only while the superclass clone keeps the runtime class.
     */
    @Override
    @CheckResult
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions f(@NonNull Class<?> clazz) {
        return (AppRequestOptions) super.f(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions g(@NonNull d.b.a.p.p.j strategy) {
        return (AppRequestOptions) super.g(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions i(@NonNull d.b.a.p.r.d.m strategy) {
        return (AppRequestOptions) super.i(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions j(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.j(resourceId);
    }
}
