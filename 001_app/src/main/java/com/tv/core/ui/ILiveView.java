/*
 * Abstract scaled frame layout that defines what a live player screen must provide. Subclasses
 * must show and hide the loading, failure, channel-switch and invalid-stream states, and handle
 * fullscreen, mute, progress, controls, display mode and a banner. They must also expose the
 * container that hosts the player and take lifecycle calls: resume, reset, release and stop. The
 * three constructors chain to the last one, passing null attributes and style 0 when none are
 * given.
 */
package com.tv.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.norrovex.uicompat.scale.ScaleFrameLayout;

/**
 * Abstract base class for the live player UI.
 */
public abstract class ILiveView extends ScaleFrameLayout {

    public ILiveView(Context context) {
        this(context, null);
    }

    public ILiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ILiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void showPlayFail();

    public abstract void hidePlayFail();

    public abstract void showChannelSwitch();

    public abstract void hideChannelSwitch();

    public abstract void showStreamInvalid();

    public abstract void setFullScreen(boolean isFullScreen);

    public abstract void setMuted(boolean quiet);

    /**
     * The banner receives its URL together with the pixel width and height to use.
     */
    public abstract void showShoppingBanner(String url, int width, int height);

    public abstract void setProgress(int progress);

    public abstract void setPlayerType(int playerType);

    public abstract void setControlsVisible(boolean visible);

    public abstract void hideControls();

    public abstract void onResume();

    /**
     * Returns the view group in which the player's own view is placed.
     */
    public abstract ViewGroup getPlayerContainer();

    public abstract void setDisplayMode(int mode);

    public abstract void release();

    public abstract void reset();

    /** Playback stopped for good. */
    public abstract void stop();

    /** A touch gesture ended. */
    public abstract void onTouchUp();
}
