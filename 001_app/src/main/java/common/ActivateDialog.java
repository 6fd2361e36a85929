package common;

/** The activation-code dialog of the live screen. */
public class ActivateDialog extends AppDialogFragment {
    public static final String TAG = "ActivateDialog";
}
