package app.reminder;

import android.content.Context;

/** Splits the screen for taps: the left third opens the menu, the rest the channel list. */
public class TouchZoneUtil {
    public static boolean isLeftZone(Context context, float x) {
        return x < context.getResources().getDisplayMetrics().widthPixels / 3f;
    }
}
