package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners that the anchor names (radius in px), inside a margin left transparent.
 */
public class ImagePosition extends BitmapTransformation {

    public enum Anchor {
        ALL, RIGHT, BOTTOM_RIGHT
    }

    private final int radius;
    private final int margin;
    private final Anchor anchor;

    public ImagePosition(int radius, int margin, Anchor anchor) {
        this.radius = radius;
        this.margin = margin;
        this.anchor = anchor;
    }

    @Override
    public Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool,
                                  @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setScale(outWidth / (float) toTransform.getWidth(), outHeight / (float) toTransform.getHeight());
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = radius;
        // Corner radii in the order top-left, top-right, bottom-right, bottom-left (x and y each).
        float[] radii;
        switch (anchor) {
            case RIGHT:
                radii = new float[]{0, 0, r, r, r, r, 0, 0};
                break;
            case BOTTOM_RIGHT:
                radii = new float[]{0, 0, 0, 0, r, r, 0, 0};
                break;
            default:
                radii = new float[]{r, r, r, r, r, r, r, r};
                break;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, outWidth - margin, outHeight - margin), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    private String key() {
        return "app.image.glide.ImagePosition:" + radius + ":" + margin + ":" + anchor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImagePosition && ((ImagePosition) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
