package common;

import com.tv.core.main.LiveActivity;

import java.util.Timer;
import java.util.TimerTask;

/** Remote-key state of the live screen: the digits typed so far and the pending channel switch. */
public class KeyHandler {
    /** The key guide tip has been shown (read once from the preferences). */
    public static boolean guideTipShown;
    public final LiveActivity activity;
    public final Timer timer = new Timer("KeyHandler", true);
    public int channelNumber;
    public TimerTask switchTask;

    public KeyHandler(LiveActivity activity) {
        this.activity = activity;
    }
}
