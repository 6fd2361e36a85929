/*
 * A LinearLayout that draws a shimmer line through ViewUtil over its content. The same two flags
 * decide both the background and the drawing. When neither login-allowed nor feature-disabled is
 * set, the background becomes transparent and the line is drawn. When either flag is set, the
 * background is left alone and drawing is skipped.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.core.ViewUtil;
import app.core.FeatureFlags;

public class CarveLineLinearLayout extends LinearLayout {

    // 画笔
    public Paint paint = null;

    public CarveLineLinearLayout(Context context) {
        this(context, null);
    }

    public CarveLineLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarveLineLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup runs onDraw only once it has a background, so this transparent color is what
        // makes the shimmer draw reachable.
        if (!FeatureFlags.isLoginAllowed() && !FeatureFlags.isFeatureDisabled()) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Mirrors the constructor test, so the line is drawn exactly when the background was
        // cleared.
        if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
            return;
        }
        ViewUtil.drawShimmerLine(this, canvas, paint);
    }
}
