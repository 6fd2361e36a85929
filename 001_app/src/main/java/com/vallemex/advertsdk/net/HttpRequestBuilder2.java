/*
 * Wraps an OkHttp Request.Builder so callers can chain fixed headers and then send the request
 * asynchronously on the shared client. Results come back through CallbackAdapter, which hands
 * successful responses to the ResponseCallback and turns transport errors and unsuccessful status
 * codes into postFailure calls.
 */
package com.vallemex.advertsdk.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestBuilder2 {
    public static final String authHeader = StringDecoder.decode("", "");
    public static final String jsonContentType = StringDecoder.decode("", "");
    /**
     * Public so the factory methods can set the URL and method directly before headers are
     * chained.
     */
    public Request.Builder requestBuilder;

    public HttpRequestBuilder2() {
        requestBuilder = new Request.Builder();
    }

    public HttpRequestBuilder2 addAuthHeader() {
        String auth = StringDecoder.decode("", "");
        requestBuilder.addHeader(authHeader, auth);
        return this;
    }

    public HttpRequestBuilder2 addJsonHeader() {
        requestBuilder.addHeader(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        return this;
    }

    /**
     * The request is built only here, so the URL and all headers must be set before this call;
     * OkHttp runs the callback on a background thread.
     */
    public void enqueue(ResponseCallback<?> callback) {
        HttpClientManager.getInstance().client.newCall(requestBuilder.build()).enqueue(new CallbackAdapter(callback));
    }

    public static class CallbackAdapter implements Callback {
        public final ResponseCallback<?> listener;

        public CallbackAdapter(ResponseCallback<?> listener) {
            this.listener = listener;

        }

        @Override
        public void onFailure(Call call, IOException e) {
            DebugLog2.debug(e.toString());
            // A null listener is allowed; the error is still logged.
            if (listener != null) {
                listener.postFailure(call, e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                if (listener != null)
                    listener.enqueueResponse(call, response);
            } else {
                // An unsuccessful status becomes an exception carrying the code, and after
                // postFailure the unread body is closed to release the connection.
                Exception e = new Exception(StringDecoder.decode("", "") + response.code());//code wrong
                if (listener != null) {
                    listener.postFailure(call, e);
                    if (response.body() != null)
                        response.body().close();
                }
            }
        }
    }
}
