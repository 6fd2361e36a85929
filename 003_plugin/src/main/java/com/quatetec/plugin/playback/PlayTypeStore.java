/*
 * Stores a play type together with a time string in the "PLAY" preferences store, with 0 and an
 * empty string as the values the getters fall back on.
 */
package com.quatetec.plugin.playback;

import android.content.Context;

import com.quatetec.plugin.cache.PrefsStore;

public class PlayTypeStore {

    private PrefsStore config;

    public PlayTypeStore(Context context) {
        config = new PrefsStore(context, "PLAY");
    }

    /**
     * Both values are written together so the time stays paired with the type it describes.
     */
    public void savePlayInfo(int type, String time) {
        if (config != null) {
            config.putInt("play_type", type);
            config.putString("play_type_time", time);
        }
    }

    public int getPlayType() {
        return config != null ? config.getInt("play_type") : 0;
    }

    public String getPlayTypeTime() {
        return config != null ? config.getString("play_type_time", "") : "";
    }

    public void clear() {
        config.clearAll();
    }
}
