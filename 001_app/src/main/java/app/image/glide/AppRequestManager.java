package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import d.b.a.q.q;

public class AppRequestManager extends d.b.a.k {

  public AppRequestManager(
      @NonNull d.b.a.c_2 glide,
      @NonNull d.b.a.q.l lifecycle,
      @NonNull q treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Every resource class gets an AppRequestBuilder here; the casts in k, l, loadBitmap, r and s
   * hold only while the superclass builds its builders through j.
   */
  @Override
  @NonNull
  @CheckResult
  public <ResourceType> AppRequestBuilder<ResourceType> j(
      @NonNull Class<ResourceType> resourceClass) {
    return new AppRequestBuilder<ResourceType>(d_5, this, resourceClass, e);
  }

  @Override
  @NonNull
  @CheckResult
  public AppRequestBuilder<Bitmap> k() {
    return (AppRequestBuilder<Bitmap>) super.k();
  }

  @Override
  @NonNull
  @CheckResult
  public AppRequestBuilder<Drawable> l() {
    return (AppRequestBuilder<Drawable>) super.l();
  }

  /**
   * Named entry point for super.q(bitmap), used by ImageUtils.loadBitmapInto.
   */
  @NonNull
  @CheckResult
  public AppRequestBuilder<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
    return (AppRequestBuilder<Drawable>) super.q(bitmap);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<Drawable> r(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (AppRequestBuilder<Drawable>) super.r(resourceId);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<Drawable> s(@Nullable String string) {
    return (AppRequestBuilder<Drawable>) super.s(string);
  }

  /**
   * Options reaching super.x are always AppRequestOptions: plain ones are passed through a() on a
   * new instance first.
   */
  @Override
  public void x(@NonNull d.b.a.t.f_2 toSet) {
    if (toSet instanceof AppRequestOptions) {
      super.x(toSet);
    } else {
      super.x(new AppRequestOptions().a(toSet));
    }
  }
}
