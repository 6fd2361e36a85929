/*
 * A FrameLayout that draws a shimmer line through ViewUtil.drawShimmerLine after its own content.
 * When neither the login-allowed nor the feature-disabled flag is set, the constructor clears the
 * background to transparent. Drawing is skipped whenever FeatureFlags.isLoginOrRegion() is true.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.core.ViewUtil;
import app.core.FeatureFlags;

public class CarveLineLFrameLayout extends FrameLayout {

    // 画笔
    public Paint paint = null;

    public CarveLineLFrameLayout(Context context) {
        this(context, null);
    }

    public CarveLineLFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarveLineLFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw unless it has a background. Setting a transparent one keeps the
        // look unchanged but lets onDraw run.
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
        // This check uses isLoginOrRegion rather than the two flags read in the constructor.
        if (FeatureFlags.isLoginOrRegion()) {
            return;
        }
        ViewUtil.drawShimmerLine(this, canvas, paint);
    }
}
