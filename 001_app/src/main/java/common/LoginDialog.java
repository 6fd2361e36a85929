package common;

/** The login dialog of the live screen (argument is_jump_activate). */
public class LoginDialog extends AppDialogFragment {
}
