package com.dornelio.tv.timeshift;

import app.AppServices;
import app.ChannelInfo;
import app.ClickListener;
import app.DateFormats;
import app.DateItem;
import app.DateListView;
import app.EpgCallback;
import app.PlaybackManager;
import app.PlayerHostCallback;
import app.ProgramCallback;
import app.ProgramListView;
import app.ProgramLoadCallback;
import app.ProgramRepository;
import app.ScreenScaler;
import app.SeekView;
import app.TimeShiftListener;
import app.ViewEvent;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.itv.live.R;
import com.tv.core.ui.timeshift.ITimeShiftView;

/**
 * {@link ITimeShiftView} implementation with a date list ({@link DateListView}),
 * the programs of the selected date ({@link ProgramListView}) and a seek bar
 * ({@link SeekView}). A loading indicator replaces the program list and seek
 * bar while programs are being fetched.
 */
public class TimeShiftView extends ITimeShiftView implements TimeShiftListener {

    /** The date list. */
    public final DateListView dateView;
    /** The program list. */
    public final ProgramListView programView;
    /** The seek bar with the play/pause button. */
    public final SeekView seekView;

    /** Spinner shown while the program list is being fetched. */
    public final SpinKitView loadingView;
    /** Label shown together with the spinner. */
    public final TextView loadingText;

    /** Whether playback is currently paused. */
    public boolean isPaused = false;
    /** Posts the delayed loading indicator. */
    public final Handler handler;

    /**
     * Swaps the program list and seek bar for the spinner; posted with a delay
     * when a program fetch starts.
     */
    public final Runnable showLoadingRunnable = new Runnable() {
        // Runs only if no showPrograms call removed it within the 800 ms delay, so fetches faster
        // than that never show the spinner.
        @Override
        public void run() {
            programView.listView.setVisibility(View.GONE);
            seekView.contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        }
    };

    public TimeShiftView(Context context) {
        this(context, null, 0);
    }

    public TimeShiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, creates the three panels, scales the spinner and
     * sets the click listener.
     */
    public TimeShiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.view_timeshift, this, true);
        dateView = new DateListView(context, this, root.findViewById(R.id.hgv_shift_program_dates));
        programView = new ProgramListView(context, this, root.findViewById(R.id.hgv_shift_programs));
        seekView = new SeekView(context, this, root.findViewById(R.id.fl_shift_seek));

        loadingView = (SpinKitView) root.findViewById(R.id.skv_shift_epg_loading);
        loadingText = (TextView) root.findViewById(R.id.tv_shift_epg_loading);

        ScreenScaler screen = ScreenScaler.getInstance();
        Resources res = context.getResources();
        ViewGroup.LayoutParams loadingParams = loadingView.getLayoutParams();
        // Width and height are scaled separately from the same dimension.
        loadingParams.width = screen.scale((int) res.getDimension(R.dimen.p_120));
        loadingParams.height = screen.scaleHeight((int) res.getDimension(R.dimen.p_120));
        loadingView.setLayoutParams(loadingParams);

        // A no-argument Handler is bound to the looper of the thread that constructs the view. The
        // delayed spinner therefore runs on that thread.
        handler = new Handler();
        setOnClickListener(new ClickListener(this));
    }

    /**
     * Loads the programs of the current channel for the current date, or asks
     * the host to refresh when there is no current channel.
     */
    @Override
    public void show() {
        PlaybackManager playback = PlaybackManager.INSTANCE;
        ChannelInfo channel = PlaybackManager.currentChannel;
        // Without a current channel nothing is loaded; the host is asked to show the time-shift
        // view instead.
        if (channel == null) {
            refreshPrograms();
            return;
        }
        String channelId = channel.id;
        boolean enabled = channel.enabled;
        long now = AppServices.instance.now();
        // Server time is local time minus the offset. For example, now 1,000,000 ms with offset
        // 5,000 gives 995,000.
        long serverTime = now - playback.serverOffset();
        ProgramListView programs = programView;
        ProgramCallback callback = new ProgramCallback(this, now, serverTime, enabled);
        programs.channelId = channelId;
        programs.channelEnabled = enabled;
        // The date is taken from server time, not the local clock, as eight digits year-month-day.
        // It is stored before the load so loadPrograms sees it as already shown.
        String date = programs.date = DateFormats.format(serverTime, "yyyyMMdd");
        // Requires the program list's listener to be a TimeShiftView; otherwise this cast throws.
        TimeShiftView view = (TimeShiftView) programs.listener;
        // Each post adds another pending run. showPrograms removes all of them at once.
        view.handler.postDelayed(view.showLoadingRunnable, 800L);
        ProgramRepository.INSTANCE.load(channelId, programs.date,
                new ProgramLoadCallback(programs, date, callback, now, serverTime));
    }

    /**
     * Plays or pauses the current stream and updates the play/pause button.
     */
    public void togglePlay() {
        // The flag is flipped first; the branches act on the new state.
        isPaused = !isPaused;
        if (isPaused) {
            ((PlayerHostCallback) host).sink.pausePlayback();
            PlaybackManager.INSTANCE.pause();
        } else {
            ((PlayerHostCallback) host).sink.exitPlayback();
            PlaybackManager playback = PlaybackManager.INSTANCE;
            // Resuming does not return to the pause point; it seeks to the current server time.
            long serverTime = AppServices.instance.now() - playback.serverOffset();
            playback.seek(PlaybackManager.TIMESHIFT, serverTime);
        }
        // The button shows the play icon while paused and the pause icon while playing.
        seekView.playButton.setBackgroundResource(
                isPaused ? R.drawable.ic_to_play : R.drawable.ic_to_pause);
    }

    /**
     * Updates which panels are active after the given panel reports an event.
     */
    public void onEvent(ViewEvent event) {
        // The event object is the reporting panel itself; any other event changes nothing.
        if (event instanceof DateListView) {
            programView.setActive(false);
        } else if (event instanceof ProgramListView) {
            dateView.setActive(true);
        } else if (event instanceof SeekView) {
            dateView.setActive(true);
            programView.setActive(true);
        }
    }

    /**
     * Reverts from the spinner back to the program list and seek bar.
     */
    public void showPrograms() {
        // Cancels a still-pending spinner so that a load finishing within 800 ms shows no spinner
        // afterwards.
        handler.removeCallbacks(showLoadingRunnable);
        programView.listView.setVisibility(View.VISIBLE);
        seekView.contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }

    /**
     * Jumps to the given time and marks playback as not paused.
     * A zero time resets playback instead.
     *
     * @param serverTime target time
     */
    public final void seekTo(long serverTime) {
        // Any seek clears the pause state, including a reset.
        isPaused = false;
        PlaybackManager playback = PlaybackManager.INSTANCE;
        // Zero is treated as "no target" and resets playback.
        if (serverTime == 0) {
            playback.reset();
        } else {
            playback.seek(PlaybackManager.TIMESHIFT, serverTime);
        }
        seekView.playButton.setBackgroundResource(
                isPaused ? R.drawable.ic_to_play : R.drawable.ic_to_pause);
    }

    /** Returns whether playback is currently paused. */
    @Override
    public boolean isPaused() {
        return isPaused;
    }

    /** Forwards to the host's {@code exitPlayback}. */
    public void stopPlayback() {
        ((PlayerHostCallback) host).sink.exitPlayback();
    }

    /** Forwards to the host's {@code showTimeShift}. */
    public final void refreshPrograms() {
        ((PlayerHostCallback) host).sink.showTimeShift();
    }

    /**
     * Loads the programs of the selected date unless that date is already shown.
     *
     * @param item     selected date
     * @param position selected date index
     */
    public void loadPrograms(DateItem item, int position) {
        ProgramListView programs = programView;
        String date = item.date;
        // Re-selecting the shown date loads nothing and shows no spinner. A null item date throws
        // here.
        if (!date.equals(programs.date)) {
            // The date is set before the fetch, so selecting the same date again while it loads
            // starts no second fetch.
            programs.date = date;
            TimeShiftView view = (TimeShiftView) programs.listener;
            view.handler.postDelayed(view.showLoadingRunnable, 800L);
            ProgramRepository.INSTANCE.load(programs.channelId, date,
                    new EpgCallback(programs, date, position));
        }
    }

}
