/*
 * Holds stream entries keyed by id, loaded once in the background at construction, and starts
 * source-list requests on the shared executor. loadStreams reads "streams.gz" through StringUtils,
 * decodes it, parses a JSON array and stores each object with a non-empty "id" as its JSON text;
 * any failure leaves the map partly or wholly empty. requestSources checks its arguments and hands
 * the work to a SourceListFetchTask, whose results reach the listener on the executor thread.
 */
package com.quatetec.plugin.strategy;

import android.text.TextUtils;

import com.quatetec.plugin.net.SourceListFetchTask;
import com.quatetec.plugin.net.SourceListener;
import com.quatetec.plugin.utils.PluginLogger;
import com.quatetec.plugin.utils.StringUtils;
import com.quatetec.plugin.utils.TaskRunner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreamRepository {

    private static final String TAG = "e";

    /**
     * Filled on the executor thread; a later entry with the same id replaces the earlier one.
     */
    private final Map<String, String> streamsById = new HashMap<>();

    public StreamRepository() {
        loadStreams();
    }

    private void loadStreams() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    String data = StringUtils.readData("streams.gz", true);
                    if (TextUtils.isEmpty(data)) {
                        PluginLogger.w(TAG, "streams file not exists");
                        return;
                    }

                    String strs = StringUtils.decodeData(data);
                    JSONArray array = new JSONArray(strs);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        if (obj != null) {
                            String id = obj.optString("id");
                            if (!TextUtils.isEmpty(id)) {
                                // The whole object is kept as a string, not just selected fields.
                                String json = obj.toString();
                                streamsById.put(id, json);
                            }
                        }
                    }

                } catch (Throwable e) {}
            }
        };
        // An OutOfMemoryError while submitting only triggers a GC hint; the load is not retried
        // and the map stays empty.
        try {
            TaskRunner.ExecutorHolder.EXECUTOR.execute(task);
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }

    public void requestSources(String channelId, SourceListener listener) {
        // With no listener there is nobody to report to, so the request is dropped.
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            // An empty or null channel id is reported through onError on the calling thread,
            // unlike fetched results, which arrive from the executor.
            listener.onError(channelId, new Exception("Channel id is null."));
            return;
        }
        SourceListFetchTask task = new SourceListFetchTask(channelId, listener);
        try {
            TaskRunner.ExecutorHolder.EXECUTOR.execute(task);
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }
}
