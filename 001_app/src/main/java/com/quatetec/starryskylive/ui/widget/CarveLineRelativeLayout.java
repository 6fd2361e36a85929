/*
 * A RelativeLayout that clears its background and draws a ViewUtil shimmer line. Unlike the two
 * sibling layouts, it puts both decisions in public predicates that subclasses can override.
 * isCarveAllowed controls the transparent background in the constructor. isCarveSkipped stops the
 * shimmer in onDraw.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.core.ViewUtil;
import app.core.FeatureFlags;

public class CarveLineRelativeLayout extends RelativeLayout {

    // 画笔
    public Paint paint = null;

    public CarveLineRelativeLayout(Context context) {
        this(context, null);
    }

    public CarveLineRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarveLineRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs during construction, so an override in a subclass executes before that
        // subclass's own fields are initialized.
        if (isCarveAllowed()) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        initPaint();
    }

    /**
     * True only when neither the login-allowed nor the feature-disabled flag is set. The
     * transparent background it enables also lets this ViewGroup reach onDraw.
     */
    public boolean isCarveAllowed() {
        return !FeatureFlags.isLoginAllowed() && !FeatureFlags.isFeatureDisabled();
    }

    /**
     * Uses the combined login-or-region test, which is separate from isCarveAllowed. A view can
     * therefore get a transparent background yet still skip the line.
     */
    public boolean isCarveSkipped() {
        return FeatureFlags.isLoginOrRegion();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isCarveSkipped()) {
            return;
        }
        ViewUtil.drawShimmerLine(this, canvas, paint);
    }
}
