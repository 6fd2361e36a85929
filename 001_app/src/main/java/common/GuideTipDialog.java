package common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelio.tv.guide.GuideTipView;

/**
 * The key guide tip of the live screen (argument is_gesture_guide). Once it has been seen, it is
 * not shown again (preference key_guide_tip_shown).
 */
public class GuideTipDialog extends AppDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new GuideTipView(inflater.getContext());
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
