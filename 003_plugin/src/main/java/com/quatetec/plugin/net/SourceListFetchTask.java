/*
 * Background job that fetches the source list for one channel. It sends the channel id through
 * DeviceInfo.sendRequest, parses the bytes as a protobuf Common.Respone, unpacks its Any payload
 * into a Stream.SourceList, and reports either the lists or an error to a SourceListener. The
 * listener is read once at the start of run, so a listener already collected receives nothing.
 */
package com.quatetec.plugin.net;

import api.Common;
import api.live.Stream;

import com.google.protobuf.Any;

import java.lang.ref.WeakReference;
import java.util.List;

public class SourceListFetchTask implements Runnable {

    private final String channelId;
    /**
     * Weak reference so a queued or running task does not keep the listener alive.
     */
    private final WeakReference<SourceListener> listenerRef;

    public SourceListFetchTask(String channelId, SourceListener listener) {
        this.channelId = channelId;
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void run() {
        Stream.SourceList sourceList = null;
        SourceListener listener = listenerRef.get();
        try {
            byte[] data = DeviceInfo.sendRequest(channelId);
            Common.Respone response = null;
            if (data != null) {
                response = Common.Respone.parseFrom(data);
            }
            if (response != null) {
                Any any = response.getData();
                // unpack throws if the payload holds a different message type; the catch below
                // turns that into onError.
                sourceList = any.unpack(Stream.SourceList.class);
            }
            // An empty main list counts as failure even if the ts list has entries; null data or a
            // null response also land here.
            if (sourceList != null && !sourceList.getListList().isEmpty()) {
                List<Stream.Source> sources = sourceList.getListList();
                List<Stream.Source> tsLists = sourceList.getTsList();
                if (listener != null) {
                    listener.onSourcesLoaded(channelId, sources, tsLists);
                }
            } else {
                if (listener != null) {
                    listener.onError(channelId, new IllegalStateException("response data is null..."));
                }
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onError(channelId, e);
            }
        }
    }
}
