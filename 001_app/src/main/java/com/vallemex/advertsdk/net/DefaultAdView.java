/*
 * Ad container whose view fills its parent, whose size falls back to the full screen, and whose
 * layout is the base ad view resource.
 */
package com.vallemex.advertsdk.net;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.vallemex.advertsdk.R;

public class DefaultAdView extends AdContainer {

    //Fill the parent with the ad view
    @Override
    public void bindView(View container, int position, ViewGroup parent, AdInfo2 adInfo) {
        // Replaces any existing layout params, so the container fills the parent in both
        // directions whatever sizing it had before.
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.invalidate();
    }

    @Override
    public Point getContainerSize() {
        Point adSize = super.getContainerSize();
        // When the base class gives no size, the screen size of the app context is used instead.
        return adSize == null ? DisplayUtils.getScreenSize(AppContextHolder.getAppContext()) : adSize;
    }

    @Override
    public int getViewType() {
        return R.layout.layout_base_ad_view;
    }
}
