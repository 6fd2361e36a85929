/*
 * Base for a scaling frame layout that shows exit-retention content: subclasses render the
 * ExitBanner given to setData and may use the RetainExitListener stored by setExitListener. That
 * listener interface declares no methods.
 */
package com.tv.core.ui.exit;

import android.content.Context;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleFrameLayout;
import com.tv.core.entity.ExitBannerResponseEntity;

/**
 * 抽象的退出挽留视图
 */
public abstract class IExiRetainView extends ScaleFrameLayout {

    public RetainExitListener exitListener;



    public IExiRetainView(Context context) {
        this(context, null);
    }

    public IExiRetainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IExiRetainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each subclass decides how the given banner is displayed.
     */
    public abstract void setData(ExitBannerResponseEntity.ExitBanner data);

    public void setExitListener(RetainExitListener l) {
        this.exitListener = l;
    }

    public interface RetainExitListener {
    }
}
