package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

/**
 * Subclasses supply only transformBitmap; transform is final, so the size check and the choice of returned
 * resource always run.
 */
public abstract class BitmapTransformation implements Transformation<Bitmap> {
    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth,
                             int outHeight) {
        // Per the message, a zero or negative size is rejected unless it is the original-size
        // marker, before the pool or bitmap is touched.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();

        Bitmap toTransform = resource.get();
        // Integer.MIN_VALUE stands for the bitmap's own size
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        // Example: a 640x480 bitmap with outWidth Integer.MIN_VALUE and outHeight 200 is passed on
        // as 640x200.
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

        Bitmap transformed = transformBitmap(context.getApplicationContext(), bitmapPool, toTransform, targetWidth,
                targetHeight);

        final Resource<Bitmap> result;
        // When transformBitmap returns the same bitmap, the incoming resource itself is returned;
        // only a different bitmap is paired with the pool.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = BitmapResource.obtain(transformed, bitmapPool);
        }

        return result;
    }

    /**
     * Transforms {@code toTransform} towards the given size.
     *
     * @param context     A context.
     * @param pool        A bitmap pool that can be used for intermediate {@link Bitmap}s.
     * @param toTransform The {@link Bitmap} to transform.
     * @param outWidth    The ideal width of the transformed {@link Bitmap}.
     * @param outHeight   The ideal height of the transformed {@link Bitmap}.
     */
    public abstract Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool,
                                           @NonNull Bitmap toTransform, int outWidth, int outHeight);
}
