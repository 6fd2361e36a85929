package common;

import androidx.fragment.app.DialogFragment;

/** Base of the live screen's own dialogs. */
public class AppDialogFragment extends DialogFragment implements AppDialog {

    @Override
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
