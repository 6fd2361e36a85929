package common;

/** The time-shift dialog of the live screen (LEFT/RIGHT keys). */
public class PlayerHost extends AppDialog {
}
