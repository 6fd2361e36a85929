/*
 * Abstract scaled frame layout for a startup splash that reports how its advertisement ended
 * through the SplashListener held in callBack; subclasses supply dismiss.
 */
package com.tv.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleFrameLayout;
import com.tv.core.entity.ad.StartAdInfo;

/**
 * Abstract base class for startup splash with advertisement.
 */
public abstract class ISplashView extends ScaleFrameLayout {

    /**
     * Null until setCallBack is called, because the constructors leave it unset.
     */
    public SplashListener callBack;

    public ISplashView(Context context) {
        this(context, null);
    }

    public ISplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ISplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallBack(SplashListener callBack) {
        this.callBack = callBack;
    }

    public abstract void dismiss();

    /**
     * Both callbacks carry the StartAdInfo that was shown, so a receiver can tell whether the ad
     * ran to its end or was skipped.
     */
    public interface SplashListener {
        void onAdFinished(StartAdInfo adInfo);
        void onAdSkipped(StartAdInfo adInfo);
    }
}
