package com.quatetec.tvsdk.api;

/**
 * Result of PluginManager.loadAllChannels: the channel-list response bytes, or the failure.
 */
public interface ChannelDataLoadCallback {
    void onSuccess(byte[] bytes);

    void onFailure(Throwable t);
}
