/*
 * Queues analytics events and uploads them in batches. report builds a JSON string from the id and
 * data map, then on the TaskRunner thread stores it in EventStore. When five or more events are
 * stored, or forceUpload is set, it also posts an EventUploadTask to the same thread. The task
 * exports the stored events, sends them as a JSON body through HttpHelper and clears the store.
 * init must run first: until TaskRunner's thread is started, posts are dropped, and until
 * appContext is set, no upload is queued.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import app.config.AppConfig;
import app.http.ApiManager;
import app.http.HttpHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报管理类
 *
 * 线程模型：基于 TaskRunner 单线程 HandlerThread 串行处理
 */
public class EventReporter {
    public static volatile EventReporter instance;
    public Context appContext;
    public String reportChannel;
    // 待上报事件 ID
    public List<String> pendingEvents = new ArrayList<>();

    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    public void addPendingEvent(String eventId) {
        pendingEvents.add(eventId);
    }

    public void init(Context context, String channel) {
        try {
            EventStore.getInstance().init(context);
            TaskRunner.getInstance().startThread();
            appContext = context;
            reportChannel = channel;
        } catch (Throwable e) {
            // 忽略初始化异常
        }
    }

    public void report(final String eventId, final Map<String, Object> eventData, final boolean forceUpload) {

        // Built on the caller's thread, so the "tm" timestamp records when report was called
        // rather than when the task runs.
        final String eventJson = buildEventJson(eventId, eventData);
        if (TextUtils.isEmpty(eventJson)) {
            return;
        }
        TaskRunner.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // At 100 stored events the whole store is wiped before the new one is added, so
                // the backlog is capped by dropping every earlier event.
                if (EventStore.getInstance().getEventCount() >= 100L) {
                    EventStore.getInstance().clearEvents();
                }
                EventStore.getInstance().addEvent(eventJson);

                // With 3 events stored and forceUpload false, nothing is posted; adding the 5th
                // event, or any event with forceUpload true, posts an upload.
                if (!(EventStore.getInstance().getEventCount() < 5L && !forceUpload)
                        && appContext != null) {
                    // Posted to the same serial thread, so it runs after this task and after any
                    // work queued before it.
                    TaskRunner.getInstance().post(new EventUploadTask(appContext));
                }
            }
        });
    }

    public static String buildEventJson(String eventId, Map<String, Object> eventData) {
        // The map's entries become the JSON fields, then "id" and "tm" are written over any keys
        // of the same name.
        JSONObject json = eventData != null ? new JSONObject(eventData) : new JSONObject();
        try {
            json.put("id", eventId);
            json.put("tm", AppConfig.getInstance().getServerTime());
        } catch (JSONException e) {
            // 忽略 JSON 写入异常
        }
        return json.toString();
    }

    /** 内部事件上传任务 */
    public class EventUploadTask implements Runnable {
        public WeakReference<Context> contextRef;

        public EventUploadTask(Context context) {
            // A weak reference, so a queued task does not keep the context alive; run skips the
            // upload if the context has been collected.
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            if (EventStore.getInstance().getEventCount() == 0L) return;
            String data = EventStore.getInstance().exportEvents();
            if (data != null && !data.isEmpty() && contextRef.get() != null) {
                try {
                    JSONArray arr = new JSONArray(data);
                    int len = arr.length();
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        String id = arr.getJSONObject(i).optString("id");
                        if (TextUtils.isEmpty(id)) {
                            id = "_";
                        }
                        ids.add(id);
                    }
                } catch (Exception e) {
                    // ignore
                }

                pendingEvents.clear();
                try {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
                    HttpHelper.enqueueSilently(ApiManager.getInstance().buildReportRequest(body));
                    // The store is cleared as soon as the request is enqueued; the request's
                    // outcome is not awaited.
                    EventStore.getInstance().clearEvents();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
