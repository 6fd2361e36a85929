/*
 * Plays one stream at a time through an IjkMediaPlayer drawn on a SurfaceView inside a
 * caller-supplied FrameLayout. play adds the view once and registers a SurfaceHolder callback that
 * replaces the player when the surface is ready. The prepared handler starts playback and
 * schedules resizeVideo to fit the view to the video. Listeners stored through the setters are
 * attached to each new player. release tears down the player and view, clears two of the listeners
 * and drops the singleton, so the next getInstance call builds a fresh controller.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerController {
    /**
     * The completion and info listeners are attached when surfaceCreated builds a player, so later
     * changes reach only the next player; preparedListener is read at prepare time.
     */
    public IMediaPlayer.OnCompletionListener completionListener = null;
    public SurfaceView surfaceView;
    public FrameLayout container;
    public IjkMediaPlayer mp;
    public String dataSource;
    public IMediaPlayer.OnInfoListener infoListener = null;
    public IMediaPlayer.OnPreparedListener preparedListener = null;
    /**
     * Last size read by resizeVideo; a zero in either value leaves the view's size unchanged.
     */
    public int video_width;
    public int video_height;
    public static volatile PlayerController instance;
    /**
     * Kept so that the next play can unregister it; without that, stacked callbacks would each run
     * on surface creation.
     */
    private SurfaceHolder.Callback surfaceCallback;

    // scales the surface to fit the container while keeping the video's aspect ratio
    public final void resizeVideo(IMediaPlayer player) {
        if (player != null && surfaceView != null && container != null) {
            try {
                video_width = player.getVideoWidth(surfaceView.getContext());
                video_height = player.getVideoHeight(surfaceView.getContext());

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
                if (layoutParams == null) {
                    return;
                }

                layoutParams.gravity = Gravity.CENTER;
                if (video_width != 0 && video_height != 0) {
                    int maxHeight = container.getHeight();
                    // Fit-inside scale: a 1920x1080 container and a 1280x720 video give min(1.5,
                    // 1.5) = 1.5 and 1920x1080; a 720x1280 video gives min(2.67, 0.84375) =
                    // 0.84375 and 608x1080.
                    float scale = Math.min(container.getWidth() * 1.0F / video_width, maxHeight * 1.0F / video_height);
                    layoutParams.width = Math.round(video_width * scale);
                    layoutParams.height = Math.round(video_height * scale);
                    surfaceView.setLayoutParams(layoutParams);
                    // play clears the background to transparent, so the black fill appears only
                    // once a video size is known.
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            container.setBackgroundColor(Color.BLACK);
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    public static PlayerController getInstance() {
        if (instance == null) {
            synchronized (PlayerController.class) {
                if (instance == null) {
                    instance = new PlayerController();
                }
            }
        }

        return instance;
    }

    public synchronized void play(FrameLayout container, final String dataSource) {
        this.container = container;
        // When the same source is requested while the current player is still playing, nothing
        // happens beyond storing the container.
        if (!TextUtils.equals(dataSource, this.dataSource) || this.mp == null || !this.mp.isPlaying()) {
            if (this.container != null && !TextUtils.isEmpty(dataSource)) {
                container.setBackgroundColor(0);
                if (!TextUtils.equals(dataSource, this.dataSource)) {
                    this.dataSource = dataSource;
                }

                Context context = this.container.getContext();
                // The view is created once per controller and starts at 1x1 until resizeVideo
                // gives it the video's size; removeAllViews makes it the container's only child.
                if (this.surfaceView == null) {
                    this.surfaceView = new SurfaceView(context);
                    this.surfaceView.setZOrderOnTop(true);
                    this.surfaceView.getHolder().setFormat(-3);
                    // The view takes no focus or clicks, so key and touch input stay with the
                    // other views.
                    this.surfaceView.setFocusable(false);
                    this.surfaceView.setFocusableInTouchMode(false);
                    this.surfaceView.setClickable(false);
                    this.container.removeAllViews();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
                    params.gravity = 8388659;
                    this.surfaceView.setZOrderOnTop(true);
                    this.surfaceView.setZOrderMediaOverlay(true);
                    this.container.addView(this.surfaceView, params);
                }

                this.surfaceView.setVisibility(View.VISIBLE);
                // The player is created only in surfaceCreated, so playback waits until the
                // surface exists. Any previous player is stopped, reset and released before it is replaced.
                this.surfaceView.getHolder().removeCallback(surfaceCallback);
                surfaceCallback = new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder surfaceHolder) {
                        try {
                            if (surfaceView == null) {
                                return;
                            }

                            if (PlayerController.this.container.getVisibility() != View.VISIBLE) {
                                PlayerController.this.container.setVisibility(View.VISIBLE);
                            }

                            surfaceView.setVisibility(View.VISIBLE);
                            // The old player's resources are freed before mp is overwritten by the
                            // new player.
                            if (mp != null) {
                                mp.stop();
                                mp.reset();
                                mp.release();
                            }

                            mp = new IjkMediaPlayer();
                            mp.setDataSource(PlayerController.this.dataSource);
                            mp.setLooping(false);
                            mp.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(final IMediaPlayer iMediaPlayer) {
                                    // Resizing runs 400 ms later on TaskRunner2's handler rather
                                    // than inside this callback.
                                    TaskRunner2.getInstance().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            resizeVideo(iMediaPlayer);
                                        }
                                    }, 400L);
                                    // The display is set again and playback started only if the
                                    // player is not already running; the external preparedListener
                                    // runs after start.
                                    if (!mp.isPlaying()) {
                                        mp.setDisplay(surfaceView.getHolder());
                                        mp.start();
                                    }

                                    if (preparedListener != null) {
                                        preparedListener.onPrepared(iMediaPlayer);
                                    }

                                }
                            });
                            mp.setOnCompletionListener(completionListener);
                            mp.setOnInfoListener(infoListener);
                            mp.setDisplay(surfaceView.getHolder());
                            // prepareAsync returns at once; playback begins in onPrepared.
                            mp.prepareAsync();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    }
                };
                this.surfaceView.getHolder().addCallback(surfaceCallback);
                // A SurfaceView already in the layout keeps a valid surface and will not report
                // surfaceCreated again, so the callback is invoked directly.
                if (this.surfaceView.getHolder().getSurface().isValid()) {
                    surfaceCallback.surfaceCreated(this.surfaceView.getHolder());
                }
            } else {
                // With no container or an empty source, the completion listener is called after
                // 1000 ms with a null player, so callers' end-of-playback handling still runs.
                TaskRunner2.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (completionListener != null) {
                            completionListener.onCompletion(null);
                        }

                    }
                }, 1000L);
            }

        }
    }

    /**
     * Stops and releases the player, removes the view and every child of the container, and clears
     * the completion and prepared listeners. Setting instance to null makes the next getInstance
     * create a new controller, while existing references keep this one.
     */
    public void release() {
        if (mp != null) {
            try {
                mp.stop();
                mp.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            mp = null;
        }

        try {
            if (surfaceView != null) {
                container.removeView(this.surfaceView);
            }

            surfaceView = null;
            if (container != null) {
                container.removeAllViews();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        completionListener = null;
        preparedListener = null;
        instance = null;
    }

    public void setCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        completionListener = onCompletionListener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        this.infoListener = onInfoListener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        preparedListener = onPreparedListener;
    }
}
