/*
 * Runs the time-shift seek panel. It pushes play state and positions into a SeekView and keeps an
 * HH:mm:ss time label up to date. It also keeps the program shown for the current position
 * current. Seek, reset, error, replay and key events go to the shared ShiftView controller.
 * updateTimeshift is the main entry: it derives the play state from speed, then updates the bar
 * and the label. Views are found in initViews, which must run before bindListeners and before any
 * update method.
 */
package app.timeshift.seek;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import api.live.ProgramOuterClass;

import com.itv.live.R;
import com.quatetec.starryskylive.ui.fragment.timeshift.seekbar.SeekView;

import app.core.EpgCache;
import app.core.TaskRunner2;
import app.core.TimeUtils;
import app.lifecycle.LivePlayer;
import live.timeshift.ui.ShiftPanelBase;
import live.timeshift.ui.ShiftView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SeekBarController extends ShiftPanelBase {

    public SeekView seekView;
    public View actionView;
    public TextView timeText;

    /**
     * True when speed is 0, as set through updateTimeshift. setPlaying also swaps the action icon
     * and passes the inverse value to the SeekView.
     */
    public boolean playing;
    /**
     * When true, updateSeekBar gives the SeekView no upper time limit.
     */
    public boolean live;
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Position of the last program lookup. It starts at 0, so a first update at position 0 skips
     * the lookup.
     */
    public long lastProgress = 0;

    public SeekBarController(Context ctx, ShiftView ctrl, View root) {
        super(ctx, ctrl, root);
    }

    /**
     * This accessor and the three after it all return the same controller field.
     */
    public static ShiftView getController(SeekBarController seekController) {
        return seekController.controller;
    }

    public static ShiftView getTimeController(SeekBarController seekController) {
        return seekController.controller;
    }

    public static SeekView getSeekView(SeekBarController seekController) {
        return seekController.seekView;
    }

    public static ShiftView getActionController(SeekBarController seekController) {
        return seekController.controller;
    }

    public static ShiftView getKeyController(SeekBarController seekController) {
        return seekController.controller;
    }

    public void onVisibilityChanged(boolean v) {
    }

    @Override
    public void bindListeners() {
        // Wire SeekView callbacks
        seekView.setOnSeekListener(new SeekView.OnSeekListener() {
            @Override
            public void onReset() {
                getController(SeekBarController.this).reset();
            }

            @Override
            public void onError(String msg, long code) {
                getKeyController(SeekBarController.this).showError(msg, code);
            }

            // After seeking, focus is pulled back to the bar only if the bar lost it. That path
            // also notifies the controller through requestSeekFocus.
            @Override
            public void onSeek(long positionMs) {
                getTimeController(SeekBarController.this).seekTo(positionMs);
                if (!getSeekView(SeekBarController.this).hasFocus())
                    requestSeekFocus();
            }

            @Override
            public void onReplay() {
                getActionController(SeekBarController.this).toggleReplay();
            }
        });

        seekView.setOnKeyListener((view, keyCode, event) -> onSeekKey(view, keyCode, event));
        seekView.setOnFocusChangeListener((v, hasFocus) -> onSeekFocusChanged(v, hasFocus));
        view.findViewById(R.id.fl_shift_action).setOnClickListener(this::onActionClick);
    }

    @Override
    public void initViews() {
        seekView = (SeekView) view.findViewById(R.id.sv_shift_seek);
        actionView = (View) view.findViewById(R.id.v_shift_action);
        timeText = (TextView) view.findViewById(R.id.v_shift_time_text);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing) {
            actionView.setBackgroundResource(R.drawable.ic_to_play);
        } else {
            actionView.setBackgroundResource(R.drawable.ic_to_pause);
        }
        seekView.setPlay(!playing);
    }

    public long getProgress() {
        return seekView.getmBarProgressValue();
    }

    public boolean isSeekReady() {
        // Returns false until initViews has assigned the SeekView.
        return seekView != null ? seekView.seekReady : false;
    }

    public void updateTimeshift(boolean isLive, int speed, long progress, long duration, long lastTime, int zoomLevel) {
        this.live = isLive;
        // Any non-zero speed counts as not playing; speed 0 gives playing true.
        setPlaying(speed != 0 ? false : true);
        updateProgress(progress, duration, lastTime, zoomLevel);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void resetSeek() {
        if (seekView != null) seekView.clearSeek();
    }

    public void requestSeekFocus() {
        if (isShowing()) {
            seekView.requestFocus();
            seekView.requestFocusFromTouch();
            controller.onPanelShown(SeekBarController.this);
        }
    }

    public void postSeekFocus() {
        // Runs after a 30 ms delay and checks isShowing again then, since the panel may have been
        // hidden in between. Unlike requestSeekFocus, it does not notify the controller.
        TaskRunner2.getInstance().postReplacingDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    getSeekView(SeekBarController.this).requestFocus();
                    getSeekView(SeekBarController.this).requestFocusFromTouch();
                }
            }
        }, 30L);
    }

    public void updateProgress(long progress, long duration, long lastTime, int zoomLevel) {
        updateSeekBar(progress, duration, lastTime, false, zoomLevel);
    }

    public void updateSeekBar(long progress, long duration, long lastTime, boolean replay, int zoomLevel) {
        // Live playback has no cap. Otherwise the current server time is the limit, so the bar is
        // capped at the present moment.
        long maxTime = Long.MAX_VALUE;
        if (!this.live) {
            maxTime = TimeUtils.getInstance(context).getServerTime();
        }
        // With replay true nothing is updated; updateProgress always passes false.
        if (!replay) {
            seekView.setProgressState(progress, duration, maxTime, lastTime, zoomLevel);
            updateTimeLabel(progress, duration, lastTime, replay);
        }
    }

    /**
     * Formats milliseconds as a clock time in the default time zone, and returns an empty string
     * if formatting throws.
     */
    public final String formatTime(long ms) {
        try {
            Date date = new Date(ms);
            return timeFormat.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public void updateTimeLabel(long progress, long duration, long lastTime, boolean replay) {
        // The label shows lastTime, not progress, against duration.
        String timeStr = formatTime(lastTime) + " / " + formatTime(duration);
        timeText.setText(timeStr);

        if (this.lastProgress != progress) {
            this.lastProgress = progress;
            // The program is looked up from the EPG cache for LivePlayer.lastPlayed at this
            // position. The lookup runs only when the position has changed, not on every update.
            ProgramOuterClass.Program p = EpgCache.getInstance().getCurrentProgram(LivePlayer.lastPlayed, progress);
            seekView.setShowProgram(p);
        }
    }
    /*Key logic*/
    private boolean onSeekKey(View view, int keyCode, KeyEvent event) {
        // Only a key-down of D-pad up is consumed and sent as command 1. Every other key returns
        // false, so the SeekView handles it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            controller.onCommand(1);
            return true;
        }
        return false;
    }

    private void onSeekFocusChanged(View v, boolean hasFocus) {
        seekView.setFocusState(hasFocus);
    }

    private void onActionClick(View v) {
        controller.toggleReplay();
    }
}
