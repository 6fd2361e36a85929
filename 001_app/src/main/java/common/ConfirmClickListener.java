package common;

import android.view.View;

import com.tv.core.ui.settings.ICommonTipView;

/** The tip's confirm button: tells the tip's listener. */
public class ConfirmClickListener implements View.OnClickListener {
    private final ICommonTipView view;

    public ConfirmClickListener(ICommonTipView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.tipListener != null) {
            view.tipListener.onConfirm();
        }
    }
}
