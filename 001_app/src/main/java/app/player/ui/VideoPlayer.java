/*
 * Wraps an IjkVideoView behind a small facade. The constructor builds and initialises the view,
 * translates the ratio type, and registers one forwarding callback per player event. Each
 * forwarder reads the matching listener field when the event fires, so the setOn... methods can be
 * called at any time after construction; a null field makes that event a no-op. Playback controls
 * delegate directly to the view.
 */
package app.player.ui;

import android.content.Context;
import android.view.View;

import com.norrovex.player.ijkwidget.IjkVideoView;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayer {

    public final IjkVideoView videoView;
    public CompletionListener completionListener;
    public ErrorListener errorListener;
    public InfoListener infoListener;
    public PreparedListener preparedListener;
    public SeekCompleteListener seekCompleteListener;
    public IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    public RenderListener renderListener;

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getCurrentPlayer() {
        return videoView.getCurrentPlayer();
    }

    public View getView() {
        return videoView;
    }

    /**
     * The view is built with the application context rather than the given one. playerType and
     * isHardware pass straight to init, and the final init argument is fixed to false.
     */
    public VideoPlayer(Context context, int playerType, int ratioType, boolean isHardware ) {
        Context appContext = context.getApplicationContext();

        videoView = new IjkVideoView(appContext);

        int targetRatio = this.mapAspectRatio(ratioType);
        videoView.init( appContext, playerType, targetRatio, isHardware, false);

        this.setupListeners();
    }

    /**
     * 为视频视图注册各类回调，并转发给外部监听器
     */
    public final void setupListeners() {
        // Forwarders are installed once here. Replacing a listener later only swaps the field they
        // read, without re-registering on the view.
        videoView.setOnRenderCallback(new RenderListener() {
            @Override
            public void onRenderCreated() {
                if (renderListener != null) renderListener.onRenderCreated();
            }

            @Override
            public void onRenderDestroyed() {
                if (renderListener != null) renderListener.onRenderDestroyed();
            }
        });

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Playback starts automatically as soon as the source is prepared, before any
                // external listener is told.
                videoView.start();
                if (preparedListener != null) preparedListener.onPrepared(mp);
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // With no listener, false is returned, reporting the info event as unhandled.
                if (infoListener != null) return infoListener.onInfo(mp, what, extra);
                return false;
            }
        });

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (completionListener != null) completionListener.onCompletion(mp);
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // 出错时先停止播放，再通知外部
                videoView.stop();
                // Without a listener, false is returned; the view has already been stopped either
                // way.
                if (errorListener != null) return errorListener.onError(mp, what, extra);
                return false;
            }
        });

        videoView.setOnSeekComplete(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (seekCompleteListener != null) seekCompleteListener.onSeekComplete(mp);
            }
        });

        videoView.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (bufferingUpdateListener != null) bufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        });
    }

    // --- 代理播放控制行为 ---

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }

    /** Pauses while playing, else plays. */
    public void start4() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    public void seekTo(int i) {
        videoView.seekTo(i);
    }

    public void setDataSource(String url, Map<String, String> headers, int contentType) {
        videoView.setDataSource(url, headers, contentType);
    }

    public void start() {
        videoView.start();
    }

    public void stop() {
        videoView.stop();
    }

    public void setAspectRatio(int libAspectRatio) {
        // 将播放器的变更请求透传给底层的视频视图
        videoView.setAspectRatio(this.mapAspectRatio(libAspectRatio));
    }

    // --- 监听器注册接收点 ---

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(InfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnPreparedListener(PreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    // --- 内部工具：比例映射 ---

    public final int mapAspectRatio(int libAspectRatio) {
        switch (libAspectRatio) {
            case 0:
                return 3;
            case 1:
                return 0;
            case 2:
                return 5;
            case 3:
                return 4;
            default:
                return 6;
        }
    }

    // --- 内部监听器接口 ---

    public interface SeekCompleteListener {
        void onSeekComplete(IMediaPlayer mediaPlayer);
    }

    public interface ErrorListener {
        boolean onError(IMediaPlayer mediaPlayer, int what, int extra);
    }

    public interface CompletionListener {
        void onCompletion(IMediaPlayer mediaPlayer);
    }

    public interface InfoListener {
        boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra);
    }

    public interface PreparedListener {
        void onPrepared(IMediaPlayer mediaPlayer);
    }

    /**
     * Unlike the other listeners, this is registered on the view directly as its render callback
     * type.
     */
    public interface RenderListener {
        void onRenderCreated();
        void onRenderDestroyed();
    }
}
