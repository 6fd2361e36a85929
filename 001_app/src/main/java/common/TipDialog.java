package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelio.tv.settings.CommonTipView;
import com.tv.core.ui.settings.ICommonTipView;

/** A one-line tip with confirm and cancel (CommonTipView); the callback hears the confirm. */
public class TipDialog extends AppDialogFragment {
    public String content;
    public boolean confirmFirst;
    public Callback callback;

    public interface Callback {
        void onConfirm(TipDialog tipDialog);
    }

    public static TipDialog newInstance() {
        return new TipDialog();
    }

    public void setContent(String content, boolean confirmFirst, Callback callback) {
        this.content = content;
        this.confirmFirst = confirmFirst;
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonTipView view = new CommonTipView(inflater.getContext());
        view.setData(content, null, null, confirmFirst, false);
        view.setTipListener(new ICommonTipView.TipListener() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onConfirm(TipDialog.this);
                } else {
                    dismiss();
                }
            }

            @Override
            public void onCancel() {
                dismiss();
            }

            @Override
            public void onTipFocusChanged() {
            }
        });
        return view;
    }
}
