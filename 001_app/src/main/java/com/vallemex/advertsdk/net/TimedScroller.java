/*
 * Scroller whose scrolls always last the duration passed to its constructor. Both startScroll
 * overloads replace any duration a caller gives with the stored one, so with 1500 a request for
 * 250 ms still scrolls for 1500 ms.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class TimedScroller extends Scroller {

    /**
     * The constructor always overwrites this 1500 default.
     */
    public int duration = 1500;

    public TimedScroller(Context context, Interpolator interpolator, int i) {
        super(context, interpolator);
        duration = i;
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
