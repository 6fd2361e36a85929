/*
 * Hosts one media player inside an Android service and drives it through a small state machine
 * held in playState. setVideoPath records the source and calls openVideo, which runs only once
 * both sourceUri and surface are set; it builds a player through createPlayer, wires the internal
 * listeners and starts asynchronous preparation. The internal listeners update playState and
 * bufferPercentage before forwarding each event to the optional listeners set from outside, and
 * the prepared listener applies any pending seek and then starts playback. The MediaPlayerControl
 * methods act on the player only while isInPlaybackState holds, and notifyClients pushes state
 * changes to bound clients through the callback list.
 */
package com.norrovex.player.ijkwidget;

import app.player.ui.DeviceUtils;
import common.IMediaServiceCallback;
import common.ServiceBinder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.widget.MediaController;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public abstract class MediaService extends Service implements MediaController.MediaPlayerControl {

    private static final String TAG = "SurfacePlay";
    /**
     * Holds one of the STATE_ constants below; openVideo, the internal listeners, start, pause,
     * seekTo, resetPlayer and stopPlayback are the places that change it.
     */
    public int playState = STATE_IDLE;

    private static final int STATE_ERROR = -1;

    protected static final int STATE_IDLE = 0;

    protected static final int STATE_PREPARING = 1;

    private static final int STATE_PREPARED = 2;

    private static final int STATE_PLAYING = 3;

    private static final int STATE_PAUSED = 4;

    private static final int STATE_COMPLETED = 5;

    public IMediaPlayer mediaPlayer = null;
    public int playerType;
    public Context appContext;
    /**
     * Position in milliseconds to seek to once preparation ends; 0 means no pending seek.
     */
    public int seekWhenPrepared;
    /**
     * Last percentage reported by the player's buffering callback, reset to 0 each time openVideo
     * builds a player.
     */
    public int bufferPercentage;
    /**
     * Applied to both channels in openVideo, so a change takes effect only when the next player is
     * opened.
     */
    public float volume = 1;

    public Uri sourceUri;
    public Map<String, String> headers;

    public Surface surface;
    public IMediaPlayer.OnCompletionListener onCompletionListener;
    public IMediaPlayer.OnErrorListener onErrorListener;
    public IMediaPlayer.OnInfoListener onInfoListener;
    public IMediaPlayer.OnPreparedListener onPreparedListener;

    public abstract int getPlayerType();

    @Override
    public void onCreate() {
        // The fields are filled in before super.onCreate, so the player type chosen by the
        // subclass is fixed for the whole life of the service.
        int type = getPlayerType();
        appContext = getApplicationContext();
        playerType = type;
        playState = STATE_IDLE;
        super.onCreate();
    }

    public abstract void onPlayerStateChanged();

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    /** Plays path with the given headers (null for none) from the start. */
    public void setVideoPath(String path, Map<String, String> headers) {
        // seekWhenPrepared is cleared so a new source always starts from position 0, not from a
        // seek left pending for the previous one.
        this.sourceUri = Uri.parse(path);
        this.headers = headers;
        seekWhenPrepared = 0;
        openVideo();
    }

    /** Playback has started: the bound clients and the subclass hear of the new state. */
    public void onPlayCallback() {
        notifyClients();
        onPlayerStateChanged();
    }

    public IMediaPlayer.OnPreparedListener internalPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The state must become PREPARED before seekTo and start run, because both do nothing
            // unless isInPlaybackState is true.
            playState = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mediaPlayer);
            }
            // For example, if seekTo(5000) was called while preparing, 5000 is pending here;
            // seekTo now reaches the player and, being in a playback state, sets seekWhenPrepared
            // back to 0.
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            start();
        }
    };

    public final IMediaPlayer.OnCompletionListener internalCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            playState = STATE_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mediaPlayer);
            }
        }
    };

    public final IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
            if (onInfoListener != null) {
                onInfoListener.onInfo(mp, arg1, arg2);
            }
            // Returns true whether or not an outside listener is set, and the outside listener's
            // return value is ignored.
            return true;
        }
    };

    public final IMediaPlayer.OnErrorListener internalErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            playState = STATE_ERROR;

            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, framework_err, impl_err);
            }

            // Reporting the error as handled stops the player from treating it as unhandled;
            // playState stays STATE_ERROR until openVideo or a reset replaces the player.
            return true;
        }
    };

    public final IMediaPlayer.OnBufferingUpdateListener internalBufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    /**
     * Clients registered on this list receive onStateChanged from notifyClients.
     */
    public final RemoteCallbackList<IMediaServiceCallback> callbacks = new RemoteCallbackList<>();

    public final Binder binder = new ServiceBinder() {

    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void notifyClients() {
        // beginBroadcast must always be matched by the finishBroadcast below. A RemoteException
        // from one client is only logged, so the remaining clients are still called.
        int c = callbacks.beginBroadcast();
        for (int i = 0; i < c; i++) {
            try {
                callbacks.getBroadcastItem(i).onStateChanged();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    public final void openVideo() {
        // Does nothing until both a source and a surface exist, so whichever of the two arrives
        // last has to call openVideo again to start playback.
        if (sourceUri == null || surface == null) {
            return;
        }
        // Any earlier player is released and audio focus is given up before focus is requested
        // again for the new one.
        resetPlayer();
        AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {

            mediaPlayer = createPlayer();
            // A null player leaves the service in STATE_IDLE with no player, because resetPlayer
            // has already run.
            if (mediaPlayer == null) {
                return;
            }
            // The listeners are attached before setDataSource and prepareAsync, so no prepared or
            // error event can be raised before they are in place.
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            bufferPercentage = 0;
            mediaPlayer.setDataSource(appContext, sourceUri, headers);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // The state is set after prepareAsync returns. An exception thrown by any step above
            // skips this line and goes to the catch.
            playState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | SecurityException | IllegalStateException ex) {
            Log.w(TAG, "Unable to open content: " + sourceUri, ex);
            playState = STATE_ERROR;
            // The failure is routed through the same error listener the player uses, so outside
            // code sees one error path. mediaPlayer may be a half-configured player at this point.
            internalErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Creates a player with different configurations according to different {@link #playerType} values
     * @return {@link IMediaPlayer}
     */
    public final IMediaPlayer createPlayer() {
        // Returns null for a missing or empty source; openVideo then stops without a player.
        if (sourceUri == null || TextUtils.isEmpty(sourceUri.toString())){
            return null;
        }
        Log.i(TAG, "***** Current Player: " + playerType + " *****");
        // Type 0 selects AndroidMediaPlayer and any other value selects IjkMediaPlayer. Type 1
        // additionally counts as lowLatency, which turns on the mediacodec-avc, auto-rotate and
        // resolution-change options.
        if (playerType == 0) {
            return new AndroidMediaPlayer();
        } else {
            IjkMediaPlayer ijkMediaPlayer;
            ijkMediaPlayer = new IjkMediaPlayer();
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
            boolean lowLatency = this.playerType == 1;
            long maxMemory = DeviceUtils.getMaxMemory();
            long freeMemory = DeviceUtils.getFreeMemory();
            // Memory counts as enough when the maximum is at least 100 MiB (104857600 bytes) and
            // the free amount at least 50 MiB. If lowLatency and memoryEnough are both false,
            // framedrop, skip_frame and skip_loop_filter take their second values.
            boolean memoryEnough = maxMemory >= 100 * 1024 * 1024 && freeMemory >= 50 * 1024 * 1024;
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc", lowLatency ? 1L : 0L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", lowLatency ? 1L : 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", lowLatency ? 1L : 0L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", lowLatency || memoryEnough ? 1L : 5L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", lowLatency || memoryEnough ? 0L : 8L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", lowLatency || memoryEnough ? 0L : 48L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "addrinfo_timeout", 2000000L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fpsprobesize", 0L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
            String scheme = sourceUri.getScheme();
            if (scheme != null && scheme.startsWith("rtsp")) {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
            }
            return ijkMediaPlayer;
        }
    }

    /**
     * Call this method to reset the player.
     */
    public void resetPlayer() {
        if (mediaPlayer != null) {
            // reset runs before release. An IllegalStateException from release is ignored, so the
            // player reference, the state and audio focus are still cleared.
            mediaPlayer.reset();
            try {
                mediaPlayer.release();
            } catch (IllegalStateException e) {

            }
            mediaPlayer = null;
            playState = STATE_IDLE;
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Stops and releases the player.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            try {
                // Each step is wrapped separately, so a failed stop does not prevent release, and
                // the cleanup below always runs once a player exists.
                mediaPlayer.stop();
            } catch (IllegalStateException | NullPointerException  e){
            }
            try {
                mediaPlayer.release();
            } catch (IllegalStateException e){
            }
            mediaPlayer = null;
            playState = STATE_IDLE;
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    public final boolean isInPlaybackState() {
        // True only for PREPARED, PLAYING, PAUSED and COMPLETED; a null player, IDLE, PREPARING
        // and ERROR all return false.
        return (mediaPlayer != null &&
                playState != STATE_ERROR &&
                playState != STATE_IDLE &&
                playState != STATE_PREPARING);
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            try {
                mediaPlayer.start();
                playState = STATE_PLAYING;
            } catch (IllegalStateException e) {
                playState = STATE_ERROR;
            }
        }
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            // Pausing is skipped if the player is not playing, so the state stays, for example,
            // PREPARED or COMPLETED.
            if (mediaPlayer.isPlaying()) {
                try {
                    mediaPlayer.pause();
                    playState = STATE_PAUSED;
                } catch (IllegalStateException e) {
                    playState = STATE_ERROR;
                }
            }
        }
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getDuration();
        }
        // -1 is returned while there is no usable player; getCurrentPosition returns 0 in the same
        // case.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            try {
                mediaPlayer.seekTo(msec);
            } catch (IllegalStateException e) {
                playState = STATE_ERROR;
            }
            // Once the seek has been handed to the player nothing is pending, so 0 is stored.
            // Outside a playback state the requested position is kept for the prepared listener to
            // apply.
            msec = 0;
        }
        seekWhenPrepared = msec;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // While a player exists the last reported value is returned; with no player the result is
        // 0.
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
