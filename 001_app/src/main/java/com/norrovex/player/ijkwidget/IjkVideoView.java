/*
 * A FrameLayout that shows video from one IMediaPlayer, either the Android player or an ijk
 * player, on a texture or surface render view, and exposes it through
 * MediaController.MediaPlayerControl. A source set with setVideoPath or setDataSource goes to
 * openVideo, which waits for the render surface (openPending) and then releases any old player,
 * builds a new one in createMediaPlayer, wires the internal listeners and calls prepareAsync. The
 * internal listeners update currentState first and then forward to the caller's listeners.
 * targetState keeps what the caller last asked for, so a start() before preparation is carried out
 * later in onPrepared or onSurfaceChanged, and seekWhenPrepared holds a seek until the player can
 * take it. init must run before a source is opened, because openVideo reads the context field that
 * only init sets.
 */
package com.norrovex.player.ijkwidget;

import app.player.ui.DeviceUtils;
import app.player.ui.VideoPlayer;
import app.player.ui.VideoRenderer;
import app.player.ui.VideoRenderer.RenderHolder;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.ISurfaceTextureHolder;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    /**
     * Source to open; openVideo and createMediaPlayer do nothing while it is null.
     */
    public Uri                         mUri;
    // A source set while no surface existed, opened once the surface arrives unless stopped first.
    public boolean                     openPending;
    /**
     * Request headers; they go to setDataSource(context, uri, headers) for local sources and for
     * network sources with at least one header.
     */
    public Map<String, String>         headers;

    // all possible internal states
    private static final int           STATE_ERROR                = -1;
    private static final int           STATE_IDLE                 = 0;
    private static final int           STATE_PREPARING            = 1;
    private static final int           STATE_PREPARED             = 2;
    private static final int           STATE_PLAYING              = 3;
    private static final int           STATE_PAUSED               = 4;
    private static final int           STATE_PLAYBACK_COMPLETED   = 5;
    /**
     * currentState is what the player has reached; targetState is what the caller last asked for,
     * kept apart so a request made too early can be honored later.
     */
    public int                         currentState               = STATE_IDLE;
    public int                         targetState                = STATE_IDLE;

    /**
     * renderType starts at 0, so init picks the texture view unless the field is set beforehand.
     */
    private static final int           RENDER_TEXTURE_VIEW        = 0;
    private static final int           RENDER_SURFACE_VIEW        = 1;

    // player types
    private static final int           PLAYER_ANDROID             = 0;
    /**
     * Any playerType other than these two still builds an IjkMediaPlayer, with the MediaCodec AVC
     * option off.
     */
    private static final int           PLAYER_IJK_MEDIACODEC      = 1;

    /**
     * The active render view; textureRenderView and surfaceRenderView cache each created view so a
     * switch reuses it.
     */
    public VideoRenderer                  renderView;
    /**
     * Non-null only between onSurfaceCreated and onSurfaceDestroyed of the active view; openVideo
     * waits while it is null.
     */
    public RenderHolder                surfaceHolder              = null;
    public VideoPlayer.RenderListener    renderListener;

    public IMediaPlayer                mediaPlayer                = null;

    public Context                     context;
    /**
     * Chosen by isNetworkUrl when a source is set; it picks which setDataSource overload openVideo
     * uses.
     */
    public boolean                     isNetworkSource;
    /**
     * Sample aspect ratio parts, refreshed by the size-changed callback and copied to each new
     * render view when both are positive.
     */
    public int                         videoSarNum;
    public int                         videoSarDen;
    public int                         videoWidth;
    public int                         videoHeight;
    public int                         videoRotation;
    /**
     * Last surface size from onSurfaceChanged, compared with the video size to decide where
     * playback starts.
     */
    public int                         surfaceWidth;
    public int                         surfaceHeight;
    /**
     * Position in ms to seek to once the player can seek; 0 means none, and each new source resets
     * it to 0.
     */
    public int                         seekWhenPrepared;
    public int                         bufferPercent;

    /**
     * The caller's listeners, forwarded after the internal ones update state; seekCompleteListener
     * alone goes to the player directly.
     */
    public IMediaPlayer.OnPreparedListener    preparedListener;
    public IMediaPlayer.OnCompletionListener  completionListener;
    public IMediaPlayer.OnErrorListener       errorListener;
    public IMediaPlayer.OnInfoListener        infoListener;
    public IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    public IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;

    // render options
    public VideoRenderer            textureRenderView;
    public VideoRenderer            surfaceRenderView;
    public int                   renderType;
    public int                   aspectRatio;
    /**
     * Read by setRender when the player type changes to an ijk type: true hides the old render
     * view.
     */
    public boolean               surfaceVisibleOnSwitch     = false;
    /**
     * Applied only when a surface render view is created.
     */
    public boolean               zOrderOnTop                = false;
    // player options
    public int                   playerType;
    /**
     * -1 until a source has been set; createMediaPlayer re-runs setRender only after that.
     */
    public int                   lastPlayerType             = -1;

    /**
     * These constructors leave the context field, player type and render view unset; init must
     * follow before any source is opened.
     */
    public IjkVideoView(Context context) {
        super(context);
    }

    /**
     * Sets what the constructors leave out (context, player type, aspect ratio, render options) and
     * creates the render view, so a source can be opened once its surface exists.
     */
    public void init(Context context, int playerType, int aspectRatio, boolean surfaceVisibleOnSwitch, boolean zOrderOnTop) {
        this.context = context;
        this.playerType = playerType;
        this.aspectRatio = aspectRatio;
        this.surfaceVisibleOnSwitch = surfaceVisibleOnSwitch;
        this.zOrderOnTop = zOrderOnTop;
        // Builds or reuses the view for renderType and registers renderViewCallback, so its
        // surface events reach openVideo.
        setRender(renderType);
    }

    /** 1 is ijk with MediaCodec, 2 ijk software, 0 the Android player. */
    public int getCurrentPlayer() {
        return playerType;
    }

    /**
     * Stored as well, so a render view created or switched in later gets the same ratio.
     */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (renderView != null) renderView.setAspectRatio(aspectRatio);
    }

    /**
     * Only a player built by a later openVideo receives this listener, since openVideo hands it to
     * the player at creation.
     */
    public void setOnSeekComplete(IMediaPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    /**
     * Read on each buffering callback, so it takes effect for the current player too.
     */
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Activates the cached or newly created view for the given type; values other than the two
     * render constants change nothing. Calling it with the type already active still detaches and
     * re-attaches the same view, which createMediaPlayer does on every open after the first
     * source.
     */
    public void setRender(int render) {
        VideoRenderer renderView = null;
        switch (render) {
            case RENDER_TEXTURE_VIEW:
                if (textureRenderView == null) {
                    textureRenderView = createRenderView(render);
                }
                renderView = textureRenderView;
                break;
            case RENDER_SURFACE_VIEW:
                if (surfaceRenderView == null) {
                    surfaceRenderView = createRenderView(render);
                }
                renderView = surfaceRenderView;
                break;
        }

        if (renderView == null) return;

        if (this.renderView != null) {
            // Unbinds the player from the old view's surface before the view changes.
            if (mediaPlayer != null) mediaPlayer.setDisplay(null);

            // Example: lastPlayerType 1 and playerType 0 give true, so the old view is hidden;
            // equal types give false and it stays visible; a switch to an ijk type follows
            // surfaceVisibleOnSwitch.
            boolean keepSurface = (lastPlayerType == playerType) ?
                false :
                (playerType == PLAYER_ANDROID) ?
                    true : surfaceVisibleOnSwitch;

            if (keepSurface) {
                this.renderView.getView().setVisibility(View.GONE);
            }
            // Stops the old view's surface events from reaching this class.
            this.renderView.removeRenderCallback(this.renderViewCallback);
        }

        this.renderView = renderView;
        // Views are cached, so this undoes a GONE set by an earlier switch.
        this.renderView.getView().setVisibility(View.VISIBLE);
        this.renderView.addRenderCallback(this.renderViewCallback);
        this.renderView.setAspectRatio(aspectRatio);
        // Carries the last reported rotation over to the newly active view.
        this.renderView.setVideoRotation(videoRotation);
    }

    /**
     * Sets video URI using specific headers.
     *
     * @param path the URI of the video.
     * @param headers the headers for the URI request.
     */
    public void setVideoPath(String path, Map<String, String> headers) {
        // Player type is unchanged here, so setRender's keepSurface test sees equal types and
        // leaves the old view visible.
        lastPlayerType  = playerType;
        isNetworkSource = isNetworkUrl(path);
        mUri            = Uri.parse(path);
        this.headers    = headers;
        seekWhenPrepared= 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Like setVideoPath but also switches player type; lastPlayerType keeps the old type so
     * setRender can see the change, e.g. 0 to 1.
     */
    public void setDataSource(String path, Map<String, String> headers, int playerType) {
        lastPlayerType  = this.playerType;
        this.playerType = playerType;
        isNetworkSource = isNetworkUrl(path);
        mUri            = Uri.parse(path);
        this.headers    = headers;
        seekWhenPrepared= 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void openVideo() {

        if (mUri == null || surfaceHolder == null) {
            // not ready for playback just yet
            openPending = mUri != null;
            return;
        }
        // Cleared so onSurfaceCreated does not open the same source a second time.
        openPending = false;

        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        if (mediaPlayer != null) {
            // Release errors are swallowed so the new player is still built.
            mediaPlayer.reset();
            try {
                mediaPlayer.release();
            }
            catch(IllegalStateException | NullPointerException error) {
                //donothing
            }
            // Ends the profiling that createMediaPlayer began for ijk players.
            if (mediaPlayer instanceof IjkMediaPlayer) {
                IjkMediaPlayer.native_profileEnd();
            }
            mediaPlayer  = null;
            currentState = STATE_IDLE;
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        }

        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            mediaPlayer = createMediaPlayer();
            // createMediaPlayer returns null for an empty URI string, leaving no player.
            if (mediaPlayer == null) return;
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            // Buffer progress starts over for each new source.
            bufferPercent = 0;
            if (isNetworkSource && headers != null && !headers.isEmpty()) {
                mediaPlayer.setDataSource(context, mUri, headers);
            }
            else if (isNetworkSource) {
                mediaPlayer.setDataSource(mUri.toString());
            }
            else {
                mediaPlayer.setDataSource(context, mUri, headers);
            }
            if (mediaPlayer != null) {
                if (surfaceHolder == null) {
                    mediaPlayer.setDisplay(null);
                } else {
                    // Binds the player to the active surface through the holder.
                    surfaceHolder.bindPlayer(mediaPlayer);
                }
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Returns at once; internalPreparedListener continues once the source is prepared.
            mediaPlayer.prepareAsync();
            currentState  = STATE_PREPARING;
        }
        catch (IOException | SecurityException | IllegalArgumentException | IllegalStateException ex) {
            // Open failures become an error state and reach the caller's errorListener as
            // MEDIA_ERROR_UNKNOWN with extra 0.
            Log.w("LiveVideoView", "Unable to open content: " + mUri, ex);
            currentState = STATE_ERROR;
            targetState  = STATE_ERROR;
            internalErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Returns a configured but unprepared player for playerType, or null when mUri is null or
     * empty.
     */
    public final IMediaPlayer createMediaPlayer() {
        if (mUri == null || TextUtils.isEmpty(mUri.toString())) return null;

        Log.i("LiveVideoView", "***** Current Player: " + playerType + " *****");
        // On a reopen, re-runs setRender so the active view is detached and re-attached around the
        // new player.
        if (lastPlayerType != -1) setRender(renderType);

        // The Android player gets none of the ijk options below.
        if (playerType == PLAYER_ANDROID) {
            return new AndroidMediaPlayer();
        }

        IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
        int     _playerType = playerType;
        // Only type 1 turns on MediaCodec for AVC and its rotation and resolution-change handling;
        // HEVC MediaCodec is set on for every ijk type.
        boolean useMediaCodec = (_playerType == PLAYER_IJK_MEDIACODEC);
        long    availableMemory = DeviceUtils.getAvailableMemory();
        long    totalMemory     = DeviceUtils.getTotalMemory();
        // Thresholds are 104,857,600 for available and 52,428,800 for total memory, as DeviceUtils
        // reports them.
        boolean isHighMemory = (availableMemory >= 100 * 1024 * 1024 && totalMemory >= 50 * 1024 * 1024);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc", useMediaCodec ? 1 : 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", useMediaCodec ? 1 : 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", useMediaCodec ? 1 : 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        // Framedrop is 1 when MediaCodec is used or memory is high, otherwise 5; skip_frame and
        // skip_loop_filter below use the same test.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", (useMediaCodec || isHighMemory) ? 1 : 5);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", (useMediaCodec || isHighMemory) ? 0 : 8);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", (useMediaCodec || isHighMemory) ? 0 : 48);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "addrinfo_timeout", 2000000);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fpsprobesize", 0L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);

        // Plain file paths have no scheme, so they skip this; the prefix test also matches any
        // scheme beginning with "rtsp".
        String scheme = mUri.getScheme(); // setup rtsp
        if (scheme != null && (scheme.startsWith("rtsp"))) {
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,    "packet-buffering",  0);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,    "rtsp_transport",    "tcp");
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,    "rtsp_flags",        "prefer_tcp");
        }

        return mediaPlayer;
    }

    /**
     * Builds a render view of the given type and adds it to this layout; other values return null
     * and add nothing. setRender calls it only when its cache slot is empty, so each type is added
     * at most once.
     */
    public final VideoRenderer createRenderView(int render) {
        VideoRenderer renderView = null;
        if (render == RENDER_SURFACE_VIEW) {
            SurfaceRenderView surfaceView = new SurfaceRenderView(getContext());
            renderView = surfaceView;
            surfaceView.setZOrderOnTop(zOrderOnTop);
        } else if (render == RENDER_TEXTURE_VIEW) {
            TextureRenderView textureView = new TextureRenderView(getContext());
            if (mediaPlayer != null) {
                // attach the existing player to the new texture view
                SurfaceTexture texture = textureView.surfaceListener.surfaceTexture;
                // A player that holds its own SurfaceTexture has it reused by the view; otherwise
                // the view's texture and listener are handed to the player.
                if (mediaPlayer instanceof ISurfaceTextureHolder) {
                    ISurfaceTextureHolder textureHolder = (ISurfaceTextureHolder) mediaPlayer;
                    textureView.surfaceListener.keepSurfaceOnDestroy = false;
                    SurfaceTexture playerTexture = textureHolder.getSurfaceTexture();
                    if (playerTexture != null) {
                        textureView.setSurfaceTexture(playerTexture);
                    } else {
                        textureHolder.setSurfaceTexture(texture);
                        textureHolder.setSurfaceTextureHost(textureView.surfaceListener);
                    }
                } else {
                    mediaPlayer.setSurface(texture != null ? new Surface(texture) : null);
                }
                // Copies the size and sample ratio the player already knows.
                textureView.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                textureView.setVideoSar(mediaPlayer.getVideoSarNum(), mediaPlayer.getVideoSarDen());
            }
            renderView = textureView;
        }

        if (renderView != null) {
            // Cached size and ratio are applied only when both parts are positive.
            if (videoWidth > 0 && videoHeight > 0) {
                renderView.setVideoSize(videoWidth, videoHeight);
            }
            if (videoSarNum > 0 && videoSarDen > 0) {
                renderView.setVideoSar(videoSarNum, videoSarDen);
            }
            View renderUiView = renderView.getView();
            // The view is centered and wraps its content inside this layout.
            renderUiView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            addView(renderUiView);
        }
        return renderView;
    }

    public final boolean isNetworkUrl(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("http://") ||
            url.startsWith("https://") ||
            url.startsWith("rtmp://")||url.startsWith("rtsp://")||
            url.startsWith("rtp://")) {
            return true;
        }
        return false;
    }

    /**
     * Reads size and ratio from the player rather than the callback arguments; a zero width or
     * height is stored but not passed to the render view.
     */
    public IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            videoWidth    = mp.getVideoWidth();
            videoHeight   = mp.getVideoHeight();
            videoSarNum   = mp.getVideoSarNum();
            videoSarDen   = mp.getVideoSarDen();
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSar(videoSarNum, videoSarDen);
                }
                requestLayout();
            }
        }
    };

    public IMediaPlayer.OnPreparedListener internalPreparedListener = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer mp) {

            // Set before forwarding, so isInPlaybackState is already true inside the caller's
            // onPrepared.
            currentState  = STATE_PREPARED;

            if (preparedListener != null)
                preparedListener.onPrepared(mediaPlayer);

            videoWidth  = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            int seekToPosition = seekWhenPrepared;  // seekWhenPrepared may be changed after seekTo() call
            // In PREPARED this seeks at once, and seekTo clears seekWhenPrepared to 0.
            if (seekToPosition != 0)
                seekTo(seekToPosition);

            if (videoWidth != 0 && videoHeight != 0) {
                // With no render view the method returns here, and start is not called even if
                // targetState is PLAYING.
                if (renderView == null) return;
                renderView.setVideoSize(videoWidth, videoHeight);
                renderView.setVideoSar(videoSarNum, videoSarDen);
                // When the surface is ready but its size differs from the video, onSurfaceChanged
                // starts playback instead.
                if (!renderView.isSurfaceReady() || (surfaceWidth == videoWidth && surfaceHeight == videoHeight)) {
                    // We didn't actually change the size (it was already at the size
                    // we need), so we won't get a "surface changed" callback, so
                    // start the video here instead of in the callback.
                    if (targetState == STATE_PLAYING)
                        start();
                }
            }
            else if (targetState == STATE_PLAYING)
                start();
        }
    };

    public final IMediaPlayer.OnCompletionListener internalCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            // Both states are set so onSurfaceChanged no longer sees PLAYING as the target and
            // does not restart playback.
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState  = STATE_PLAYBACK_COMPLETED;
            if (completionListener != null) completionListener.onCompletion(mediaPlayer);
        }
    };

    public final IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {
        public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
            // Forwards first, then records a rotation change so setRender can apply it to a view
            // switched in later; the event is always reported as handled.
            if (infoListener != null) infoListener.onInfo(mp, arg1, arg2);
            switch (arg1) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    videoRotation = arg2;
                    if (renderView != null) renderView.setVideoRotation(arg2);
                    break;
                default: break;
            }
            return true;
        }
    };

    public final IMediaPlayer.OnErrorListener internalErrorListener = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            // Both states go to ERROR, so isInPlaybackState turns false and a pending start is
            // dropped; true is returned whatever the caller's listener returns.
            currentState = STATE_ERROR;
            targetState  = STATE_ERROR;
            if (errorListener != null) errorListener.onError(mediaPlayer, framework_err, impl_err);
            return true;
        }
    };

    public final IMediaPlayer.OnBufferingUpdateListener internalBufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercent = percent;
            if (bufferingUpdateListener != null) bufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    };

    /**
     * set OnPreparedListener
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        // Read when the event fires, so it applies to the current player too.
        preparedListener = l;
    }

    /**
     * set OnCompletionListener
     */
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    /**
     * set OnErrorListener
     */
    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    /**
     * set OnInfoListener
     */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    /**
     * Each callback ignores holders from any view but the active one, so events from a view
     * switched out have no effect.
     */
    public VideoRenderer.RenderCallback renderViewCallback = new VideoRenderer.RenderCallback() {
        @Override
        public void onSurfaceDestroyed(RenderHolder holder) {
            if (holder.getRenderView() != renderView) {
                Log.e("LiveVideoView", "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }
            // Clearing the holder makes openVideo defer until a new surface is created.
            surfaceHolder = null;
            if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            if (renderListener != null) renderListener.onRenderDestroyed();
        }

        @Override
        public void onSurfaceCreated(RenderHolder holder, int format, int width, int height) {
            if (holder.getRenderView() != renderView) {
                Log.e("LiveVideoView", "onSurfaceCreated: unmatched render callback\n");
                return;
            }
            // Stored before openVideo runs, since openVideo waits on a non-null holder.
            surfaceHolder = holder;
            // A player opened before this surface existed is bound here; a source set before this
            // surface existed is opened here.
            if (mediaPlayer != null) holder.bindPlayer(mediaPlayer);
            else if (openPending) openVideo();
            if (renderListener != null) renderListener.onRenderCreated();
        }

        @Override
        public void onSurfaceChanged(RenderHolder holder, int width, int height) {
            if (holder.getRenderView() != renderView) {
                Log.e("LiveVideoView", "onSurfaceChanged: unmatched render callback\n");
                return;
            }
            surfaceWidth  = width;
            surfaceHeight = height;
            // Example: target PLAYING, video 1280x720 and a ready surface of 1280x720 start here;
            // a 1920x1080 surface does not; a surface that is not ready starts whenever PLAYING is
            // the target.
            boolean shouldStartPlayback = (targetState == STATE_PLAYING);
            boolean isValidState =  (targetState == STATE_PLAYING);
            if (renderView.isSurfaceReady()) {
                isValidState = (videoWidth == width && videoHeight == height);
            }
            if (mediaPlayer != null && shouldStartPlayback && isValidState) {
                // The pending seek is applied before starting.
                if (seekWhenPrepared != 0) seekTo(seekWhenPrepared);
                start();
            }
        }
    };

    /**
     * Both channels get the same value; with no player the value is dropped, not stored.
     */
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException exception) {
                // donothing
            }
        }
    }

    public void setOnRenderCallback(VideoPlayer.RenderListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void start() {
        // targetState is set even when the player can't start yet, so onPrepared or
        // onSurfaceChanged starts it later; a failed start leaves targetState PLAYING with
        // currentState ERROR.
        if (isInPlaybackState()) {
            try {
                mediaPlayer.start();
                currentState = STATE_PLAYING;
            }
            catch (IllegalStateException error) {
                currentState = STATE_ERROR;
            }
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            // Pauses only a player reporting playback, but targetState becomes PAUSED anyway,
            // cancelling a pending start.
            if (mediaPlayer.isPlaying()) {
                try {
                    mediaPlayer.pause();
                    currentState = STATE_PAUSED;
                }
                catch (IllegalStateException error) {
                    currentState = STATE_ERROR;
                }
            }
        }
        targetState = STATE_PAUSED;
    }

    /**
     * get duration
     */
    @Override
    public int getDuration() {
        // -1 until the player can report; the long duration is narrowed to int.
        if (isInPlaybackState()) return (int) mediaPlayer.getDuration();
        return -1;
    }

    /**
     * get current play position
     */
    @Override
    public int getCurrentPosition() {
        // 0 while no player is in a playback state.
        if (isInPlaybackState()) return (int) mediaPlayer.getCurrentPosition();
        return 0;
    }

    /**
     * set seek to mesc position
     */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            try { mediaPlayer.seekTo(msec); }
            catch (IllegalStateException error) { currentState = STATE_ERROR; }
            // An immediate seek clears any pending one. Example: seekTo(5000) while preparing
            // stores 5000, and onPrepared later seeks there.
            msec = 0;
        }
        //otherwise save msec as seek position
        seekWhenPrepared = msec;
    }

    /**
     * is playing state
     */
    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public boolean canPause() {
        // Pause and both seek directions are always reported as allowed.
        return true;
    }

    /**
     * can seek backward
     */
    @Override
    public boolean canSeekBackward() {
        return true;
    }

    /**
     * can seek forward
     */
    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // Always reports session 0.
        return 0;
    }

    /**
     * get buffer percentage
     */
    @Override
    public int getBufferPercentage() {
        // Last percentage from the buffering callback, reset to 0 on each open.
        if (mediaPlayer != null) return bufferPercent;
        return 0;
    }

    public final boolean isInPlaybackState() {
        // True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED while a player exists.
        return (mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING);
    }

    public void stop() {
        // Cleared so a later surface creation doesn't open the source that was pending.
        openPending = false;
        if (mediaPlayer != null) {
            try {
                // Stop and release errors are swallowed so the player reference is still dropped
                // and both states reset to IDLE.
                mediaPlayer.stop();
            }
            catch(IllegalStateException | NullPointerException error) {
                // donothing
            }
            try {
                mediaPlayer.release();
            }
            catch(IllegalStateException | NullPointerException error) {
                // donothing
            }
            mediaPlayer  = null;
            currentState = STATE_IDLE;
            targetState  = STATE_IDLE;
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        }
    }
}
