/*
 * Abstract scaled frame layout for an activation screen: it stores an ActivateListener set through
 * setActivateListener and leaves show to subclasses. ActivateListener declares no methods, so it
 * serves only as a type to hold on to.
 */
package com.tv.core.ui.activate;

import android.content.Context;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleFrameLayout;

public abstract class IActivateView extends ScaleFrameLayout {

    /**
     * Null until setActivateListener is called.
     */
    public ActivateListener listener;

    public IActivateView(Context context) {
        this(context, null);
    }

    public IActivateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IActivateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setActivateListener(ActivateListener listener) {
        this.listener = listener;
    }

    public abstract void show();

    public interface ActivateListener {

    }
}
