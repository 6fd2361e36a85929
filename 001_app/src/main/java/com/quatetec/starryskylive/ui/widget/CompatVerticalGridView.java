package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

/**
 * Vertical grid base of the channel-list columns (groups, channels, dates, programmes,
 * regions, settings).
 */
public class CompatVerticalGridView extends VerticalGridView {

    public CompatVerticalGridView(Context context) {
        this(context, null);
    }

    public CompatVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
