package common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelio.tv.guide.GuideTipView;

/**
 * The key guide tip of the live screen (argument is_gesture_guide). Once it has been seen, it is
 * not shown again (preference key_guide_tip_shown).
 */
public class GuideTipDialog extends AppDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new GuideTipView(inflater.getContext());
    }

    /** The next key pressed puts the guide away (the release of the key that brought it is ignored). */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();
                }
                return true;
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        KeyHandler.guideTipShown = true;
        if (AppServices.instance.storage != null) {
            AppServices.instance.storage.editor.putBoolean("key_guide_tip_shown", true).apply();
        }
    }
}
