/*
 * Builds analytics event records and uploads batches of them, putting a batch back on the
 * uploader's queue when a send fails. reportEvent serializes one EventRecord and hands the JSON to
 * EventUploader. sendReport posts a batch string to the current host URL, and every failure path
 * ends in dispatchMessage, which passes the batch back to the uploader's Handler. A connection
 * error also clears the stored host URL.
 */
package com.vallemex.advertsdk.net;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.net.ConnectException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SslConfig {

    /**
     * One Gson instance is shared by event serialization and reply parsing.
     */
    public static final Gson GSON = new Gson();

    public static class SingletonHolder {
        public static final SslConfig INSTANCE = new SslConfig();
    }

    /**
     * Instance-synchronized, so records are stamped and enqueued one at a time; the parameters map
     * in order to Key, Val, Ext1, Ext2 and Ext3, and the time comes from TimeUtil.
     */
    public synchronized void reportEvent(String event, String label, String action, String value, String extra1) {
        final EventRecord record = new EventRecord();
        record.setKey(event);
        record.setVal(label);
        record.setExt1(action);
        record.setExt2(value);
        record.setExt3(extra1);
        record.setDtime(TimeUtil.getCurrentTime());

        final String s = GSON.toJson(record);
        EventUploader.Holder.INSTANCE.enqueue(s);
    }

    /**
     * The url is read once and captured by the callback, so dispatchMessage can later tell whether
     * the host changed while the request was in flight.
     */
    public static synchronized void sendReport(final String events) {
        final String url = UrlConfig.getHostUrl();
        AdLog.debug(StringTable.decode("", "") + events);

        String json = StringTable.decode("", "") + events;
        HttpRequestBuilder2 requestBuilder = new HttpRequestBuilder2();
        requestBuilder.builder.url(url);
        RequestBody body = RequestBody.create(MediaType.parse(StringTable.decode("", "")), json);
        requestBuilder.builder.post(body);
        requestBuilder.builder.addHeader(HttpRequestBuilder2.jsonContentType, StringTable.decode("", ""));
        requestBuilder.addJsonHeader().enqueue(new StringResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                String s = (String) data;
                AdLog.debug(StringTable.decode("", "") + s);
                // StringResponseCallback yields an empty string when the body cannot be read, so
                // an empty reply is treated as a failed upload.
                if (TextUtils.isEmpty(s)) {
                    dispatchMessage(url, events);
                } else {
                    try {
                        final ApiResult apiResult = GSON.fromJson(s, ApiResult.class);
                        // A reply counts as accepted only when it parses and its code is 0;
                        // anything else, including a parse exception, re-queues the batch.
                        if (apiResult == null || apiResult.code != 0) {
                            dispatchMessage(url, events);
                        } else {
                            AdLog.error(StringTable.decode("", "") + s);
                        }
                    } catch (Exception e) {
                        dispatchMessage(url, events);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ErrorLogger.Holder.INSTANCE.logError(StringTable.decode("", ""), e);
                AdLog.debug(StringTable.decode("", "") + Log.getStackTraceString(e));
                // The batch is re-queued before the host is cleared, so dispatchMessage still
                // compares against the stored host.
                dispatchMessage(url, events);
                if (e instanceof ConnectException) {
                    UrlConfig.setHostUrl(null);
                }
            }

        });

    }

    public static synchronized void dispatchMessage(String url, String events) {
        // Batches sent to a host that is no longer the current one are dropped rather than
        // re-queued.
        if (url.contains(UrlConfig.getHostUrl())) {
            AdLog.error(StringTable.decode("", ""));
            EventUploader uploader = EventUploader.Holder.INSTANCE;
            AdLog.error(StringTable.decode("", "") + events);
            // 通过上传器的Handler投递事件
            if (!TextUtils.isEmpty(events)) {
                Message message = Message.obtain();
                message.what = 275;
                message.obj = events;
                uploader.handler.sendMessage(message);
            }
        }
    }

}
