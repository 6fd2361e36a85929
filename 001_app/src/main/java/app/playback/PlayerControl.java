package app.playback;

import java.util.Map;

/**
 * Player commands of a player that runs as a media service; RemotePlayHost forwards the plugin's
 * calls to the one registered (app.player.PlayerBridge).
 */
public interface PlayerControl {
    void onPlayCallback();

    void stopPlayback();

    void setVideoPath2(String url, Map<String, String> headers);

    void pause();

    void seekTo(int position);

    void start();

    void suspend();

    void refresh();

    void setVolume(int volume);

    void showLoading();

    void setScaleType(int scaleType);

    void retry();

    void prepare();

    void hideLoading();

    void setHeaders(Map<String, String> headers);

    void resume();

    void release();

    void reset();
}
