/*
 * Base for an exit view built on a scaling frame layout; it only stores an ExitListener from
 * setExitListener for subclasses to use, and that listener interface declares no methods.
 */
package com.tv.core.ui.exit;

import android.content.Context;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleFrameLayout;

/**
 * 抽象的退出
 */
public abstract class IExitView extends ScaleFrameLayout {

    public ExitListener exitListener;

    public IExitView(Context context) {
        this(context, null);
    }

    public IExitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IExitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExitListener(ExitListener l) {
        this.exitListener = l;
    }



    public interface ExitListener {

    }
}
