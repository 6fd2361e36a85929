/*
 * Callback that receives key events, visibility changes and shown advertisements from playback.
 */
package app.callback2;

import android.view.KeyEvent;

import api.live.Advertisement;

public interface PlaybackListener {
    void onKeyEvent(int keyCode, KeyEvent event);
    void onVisibilityChanged(boolean visible);
    void onAdShown(Advertisement.Ad ad);
}
