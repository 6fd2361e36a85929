package common;

import androidx.fragment.app.DialogFragment;

/** Base of the live screen's dialogs. */
public class AppDialog extends DialogFragment {

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
