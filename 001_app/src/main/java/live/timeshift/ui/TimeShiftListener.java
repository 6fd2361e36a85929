/*
 * Callbacks for pausing, resuming, seeking, resetting and dismissing time-shift playback.
 */
package live.timeshift.ui;

public interface TimeShiftListener {
    void onStart(long pos);
    void onResume();
    void onDismiss();
    void onSeek(long seekPos);
    void onReset();
}
