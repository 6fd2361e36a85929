/*
 * Adapts a MediaService player to the PlayerControl interface, forwarding playback calls to it and
 * relaying its prepared, info and error events to PluginManager. register() hands this bridge to
 * RemotePlayHost as the playback target and then attaches the player listeners. The player reports
 * events to PluginManager only after bindListeners has run. The videoPath field is set by
 * setVideoPath2 and read by the completion listener. While a path is set, that listener reloads it
 * instead of reporting completion, so playback loops.
 */
package app.player;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norrovex.base.remote.RemotePlayHost;
import com.norrovex.player.ijkwidget.MediaService;
import com.quatetec.tvsdk.plugin.PluginManager;

import app.playback.PlayerControl;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerBridge implements PlayerControl {

    /**
     * The wrapped player; every forwarding method and every listener acts on this one instance.
     */
    public final MediaService player;

    /**
     * Last URL passed to setVideoPath2, null until then; the completion listener reads it to
     * choose between replaying and reporting completion.
     */
    public String videoPath;

    public PlayerBridge(@NonNull MediaService player) {
        this.player = player;
    }

    /**
     * RemotePlayHost gets the bridge first, then the listeners are attached to the player.
     */
    public void register() {
        RemotePlayHost.setPlayBack(this);
        bindListeners();
    }

    public final void bindListeners() {
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                PluginManager.onPrepared();
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Info codes reach PluginManager unchanged, as do error codes below; both
                // callbacks return false, so neither event is marked as handled here.
                PluginManager.onInfo(what, extra);
                return false;
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Replays the last path; only reports completion when none was set
                if (!TextUtils.isEmpty(videoPath)) {
                    // The replay passes null headers, so headers given with the original
                    // setVideoPath2 call are not sent again.
                    player.setVideoPath(videoPath, null);
                } else {
                    PluginManager.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                PluginManager.onError(what, extra);
                return false;
            }
        });
    }

    @Override
    public void onPlayCallback() {
        player.onPlayCallback();
    }

    @Override
    public void stopPlayback() {
        player.stopPlayback();
    }

    @Override
    public void setVideoPath2(String url, Map<String, String> headers) {
        // The url is kept before it reaches the player so the completion listener can replay it; a
        // null or empty url makes completion go to PluginManager instead.
        this.videoPath = url;
        player.setVideoPath(url, headers);
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(int position) {
        player.seekTo(position);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void suspend() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setVolume(int z) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setScaleType(int i2) {

    }

    @Override
    public void retry() {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setHeaders(Map<String, String> a2) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void release() {

    }

    @Override
    public void reset() {

    }
}
