/*
 * Bare IGuideTipView subclass that keeps only the Context it was built with; all three
 * constructors chain to the three-argument one, and the superclass does everything else.
 */
package com.dornelio.tv.guide;

import android.content.Context;
import android.util.AttributeSet;

import com.tv.core.ui.guide.IGuideTipView;

public class GuideTipView extends IGuideTipView {
    public final Context context;

    public GuideTipView(Context context) {
        this(context, null);
    }

    public GuideTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
