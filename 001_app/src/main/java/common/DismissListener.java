package common;

/** Told when a view dismisses itself. */
public interface DismissListener {
    void onDismiss();
}
