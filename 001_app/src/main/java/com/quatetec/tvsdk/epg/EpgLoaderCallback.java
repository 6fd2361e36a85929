package com.quatetec.tvsdk.epg;

/**
 * Answer of {@link EpgManager#getEpg}: the guide module's text for the channel and day, or the
 * failure.
 */
public interface EpgLoaderCallback {
    void onSuccess(String epg);

    void onFail(Throwable t);
}
