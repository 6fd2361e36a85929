package common;

/** The share-code entry of the live screen. */
public class SharedDialog extends AppDialogFragment {
}
