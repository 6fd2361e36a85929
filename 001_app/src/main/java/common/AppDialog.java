package common;

/**
 * A dialog of the live screen, found by its tag. The screen's own dialogs extend
 * AppDialogFragment; the time-shift and settings dialogs are the program's own.
 */
public interface AppDialog {
    boolean isShowing();
}
