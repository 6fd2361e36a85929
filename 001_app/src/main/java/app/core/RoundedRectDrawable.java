/*
 * Fills its bounds with one solid colour as a rounded rectangle, using the same corner radius on
 * both axes. Alpha and colour filter are applied through its single anti-aliased fill Paint.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundedRectDrawable extends Drawable {

    public final Paint paint;
    public final float radius;

    public RoundedRectDrawable(int color, float radius) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setAntiAlias(true);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
        this.radius = radius;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The rectangle starts at 0,0 and uses the bounds' width and height rather than their left
        // and top, so the shape is drawn at the canvas origin.
        RectF rect = new RectF(0, 0, getBounds().width(), getBounds().height());
        Path path = new Path();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners outside the rounded path are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
