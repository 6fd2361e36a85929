package common;

/** The channel menu of the live screen (OK key). */
public class MenuDialog extends AppDialog {
}
