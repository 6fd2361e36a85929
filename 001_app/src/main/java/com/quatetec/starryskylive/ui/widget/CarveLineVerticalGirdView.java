/*
 * Base for vertical grids that draw a ViewUtil shimmer line and forward item listeners to a
 * BaseBridgeAdapter. Each subclass implements initItems, which the constructor calls after the
 * paint exists. The adapter field must be assigned before the setters are used: each setter does
 * nothing while adapter is null, so a listener passed earlier is dropped. Every child selection
 * resets the IdleTimer.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.core.IdleTimer;
import app.core.ViewUtil;
import app.core.FeatureFlags;
import app.grid.row.BaseBridgeAdapter;
import app.grid.listener.OnItemKeyListener;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewTouchClickListener;

public abstract class CarveLineVerticalGirdView extends CompatVerticalGridView {

    // 画笔
    public Paint paint = null;
    /**
     * Listeners reach the adapter only once this is non-null.
     */
    public BaseBridgeAdapter adapter;

    public CarveLineVerticalGirdView(Context context) {
        this(context, null);
    }

    public CarveLineVerticalGirdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarveLineVerticalGirdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        // Called from the constructor, so a subclass override runs before the subclass's field
        // initializers.
        initItems();

        // Any change of the selected child counts as activity and restarts the idle countdown.
        setOnChildSelectedListener((parent, child, position, id) -> {
            IdleTimer.getInstance().resetTimer();
        });
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public abstract void initItems();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is skipped if any of three flags is set: login-allowed, feature-disabled or
        // strict region.
        if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled() || FeatureFlags.isRegionAllowedStrict()) {
            return;
        }
        ViewUtil.drawShimmerLine(this, canvas, paint);
    }

    public void setItemClick(OnItemViewClickedListener listener) {
        if (adapter != null) {
            this.adapter.setOnItemViewClickedListener(listener);
        }
    }

    public void setItemFocus(OnItemViewFocusedListener listener) {
        if (adapter != null) {
            this.adapter.setOnItemViewFocusedListener(listener);
        }
    }

    public void setItemKey(OnItemKeyListener listener) {
        if (adapter != null) {
            this.adapter.setItemKeyListener(listener);
        }
    }

    public void setOverStep(OnItemViewTouchClickListener listener) {
        if (adapter != null) {
            // Passes the listener to the adapter's setSelector, not to a listener setter.
            this.adapter.setSelector(listener);
        }
    }
}
