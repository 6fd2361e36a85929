package com.tv.core.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleFrameLayout;

/** Base of a two-button tip; its host listens through tipListener. */
public abstract class ICommonTipView extends ScaleFrameLayout {
    public TipListener tipListener;

    public ICommonTipView(Context context) {
        this(context, null);
    }

    public ICommonTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICommonTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    /** Title, button texts (null keeps the layout's), which button takes focus, and whether the confirm button pulses when it loses focus. */
    public abstract void setData(String title, String confirmContent, String cancelContent, boolean isConfirmFirst, boolean animateFocus);

    public interface TipListener {
        void onConfirm();

        void onCancel();

        void onTipFocusChanged();
    }
}
