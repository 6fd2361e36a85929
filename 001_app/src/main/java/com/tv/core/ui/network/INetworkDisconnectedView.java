package com.tv.core.ui.network;

import android.content.Context;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleFrameLayout;

/** Base of the view shown while the network is down. */
public abstract class INetworkDisconnectedView extends ScaleFrameLayout {

    public INetworkDisconnectedView(Context context) {
        this(context, null);
    }

    public INetworkDisconnectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public INetworkDisconnectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
