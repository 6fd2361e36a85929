package common;

/** Exit dialog with recommended channels (tag "ExitDialog"), shown in place of ExitDialog. */
public class ExitRetainDialog extends AppDialogFragment {
}
