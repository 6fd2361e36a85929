package common;

import android.view.View;

import com.tv.core.ui.settings.ICommonTipView;

/** The tip's cancel button: tells the tip's listener. */
public class CancelClickListener implements View.OnClickListener {
    private final ICommonTipView view;

    public CancelClickListener(ICommonTipView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.tipListener != null) {
            view.tipListener.onCancel();
        }
    }
}
