/*
 * Callbacks for one source-list request; each call passes back the channel id it was made for.
 */
package com.quatetec.plugin.net;

import api.live.Stream;

import java.util.List;

public interface SourceListener {

    void onError(String channelId, Throwable throwable);

    void onSourcesLoaded(String channelId, List<Stream.Source> sources, List<Stream.Source> tsLists);
}
