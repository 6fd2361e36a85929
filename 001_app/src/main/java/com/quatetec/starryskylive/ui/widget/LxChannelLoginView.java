/*
 * Login view variant over ChannelLoginView that supplies its own layout, a larger QR size and a
 * region-dependent carve rule, plus a static helper that mounts a fresh instance into a container.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.FeatureFlags;

public class LxChannelLoginView extends ChannelLoginView {
    public LxChannelLoginView(Context context) {
        super(context);
    }

    public LxChannelLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LxChannelLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public int getLayoutId() {
        return R.layout.view_login_maincontent_lx;
    }

    /**
     * Returns null for a null container. Otherwise it makes the container visible, removes its
     * children and adds a newly built view, so the container then holds only that view.
     */
    public static LxChannelLoginView attachInto(FrameLayout target) {
        if (target == null) {
            return null;
        }
        target.setVisibility(View.VISIBLE);
        Context context = target.getContext();
        LxChannelLoginView lxChannelLoginView = new LxChannelLoginView(context);
        target.removeAllViews();
        target.addView(lxChannelLoginView);
        return lxChannelLoginView;
    }

    @Override
    public boolean isCarveAllowed() {
        // When the region flag is on, carving is always off; otherwise the parent decides.
        if (FeatureFlags.isRegionAllowed()) {
            return false;
        }
        return super.isCarveAllowed();
    }

    @Override
    public int getQrSize() {
        // The QR size is 290 passed through ScaleSizeUtil's height scaling.
        return ScaleSizeUtil.getInstance().scaleHeight(290);
    }
}
