/*
 * Live-playback player that runs an optional callback before each source change. It relays the
 * player's buffering, completion, error, info and prepared events to PluginManager. Seek
 * completion is acted on only when LiveHost.seekPause is set.
 */
package app.playback;

import android.content.Context;

import com.norrovex.base.player.LiveHost;
import com.quatetec.tvsdk.plugin.PluginManager;

import java.util.Map;

import app.player.ui.VideoPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * LivePlayer 是 BasePlayer 的子类，用于直播场景下的播放器控制，
 * 它增加了回调机制和 seek 完成后的处理逻辑，并将播放器事件转发给插件管理类PluginManager
 */
public class LivePlayer extends BasePlayer {

    public VideoPlayer.SeekCompleteListener seekCompleteListener = null;

    /**
     * 作用是在视频切换前执行回调
     */
    public Callback callback;
    public LivePlayer(Context context, VideoPlayer.SeekCompleteListener seekCompleteListener) {
        super(context);
        this.seekCompleteListener = seekCompleteListener;
    }

    @Override
    public void setVideoPath(String path, Map<String, String> headers) {
        // super.setVideoPath calls the overridden openVideo, so a set callback runs twice for each
        // setVideoPath call.
        if (this.callback != null) {
            callback.call();
        }
        super.setVideoPath(path, headers);
    }

    @Override
    public void openVideo(String path, Map<String, String> headers, int decoderType) {
        if (this.callback != null) {
            callback.call();
        }
        super.openVideo(path, headers, decoderType);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        PluginManager.onBufferingUpdate(percent);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        PluginManager.onCompletion();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        PluginManager.onError(what, extra);
        // Both onError and onInfo return false, reporting the event as not consumed here.
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        PluginManager.onInfo(what, extra);
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        PluginManager.onPrepared();
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        // Only a seek flagged through LiveHost.seekPause is handled. The listener is notified, and
        // the flag is cleared so later seeks are ignored until it is set again. pause() is then
        // called on the player.
        if (LiveHost.seekPause){
            if (this.seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(mp);
            }
            LiveHost.seekPause = false;
            pause();
        }
    }

    public interface Callback {
        void call();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
