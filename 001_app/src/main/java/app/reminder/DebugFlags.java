package app.reminder;

import android.view.View;

/**
 * Debug switches read by the menus and the countdown dialogs. Both flags are off in a normal run,
 * and nothing in the program turns them on.
 */
public class DebugFlags {
    /** Shows stream ids under the definition names. */
    public static boolean enabled = false;
    public static boolean showSubtitle = false;

    /** With debug on, every key-down redraws the rows so the shown ids stay current. */
    public static boolean isDebugKey(int keyCode) {
        return enabled;
    }

    public static boolean isRefreshKey(int keyCode) {
        return isDebugKey(keyCode);
    }

    /** Marks a view of a debug-aware screen with its codes; kept only while debug is on. */
    public static void register(View view, Object owner, int code, int value) {
        if (enabled && view != null) view.setTag(owner);
    }

    public static void attachReminder(View view, Object owner, int code, int value) {
        register(view, owner, code, value);
    }
}
