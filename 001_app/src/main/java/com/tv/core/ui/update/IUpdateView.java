package com.tv.core.ui.update;

import android.content.Context;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleFrameLayout;

/** Base of the app-update offer; its host listens through listener. */
public abstract class IUpdateView extends ScaleFrameLayout {
    public UpdateListener listener;

    public IUpdateView(Context context) {
        this(context, null);
    }

    public IUpdateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /** Version, description, and whether the update is forced or was asked for by the user (no cancel then). */
    public abstract void setUpdateInfo(String version, String content, boolean forceUpdate, boolean manual);

    /** The host of the offer. */
    public interface UpdateListener {
    }
}
