/*
 * Adapts OkHttp's Callback to the callback held by an HttpRequestBuilder. Transport errors, a null
 * response and non-2xx responses are forwarded as failures, while a successful response is
 * forwarded unclosed. Every branch checks holder.callback for null, so a builder without a
 * callback drops the result.
 */
package com.vallemex.advertsdk.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpCallback implements Callback {

    public final HttpRequestBuilder holder;

    public HttpCallback(HttpRequestBuilder builder) {
        holder = builder;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        DebugLog2.debug(e.toString());
        if (null != holder.callback) {
            holder.callback.postFailure(call, e);
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        if (null == response) {
            if (null != holder.callback) {
                holder.callback.postFailure(call, new Exception(StringDecoder.decode("", "")));
            }
        } else {
            if (response.isSuccessful()) {
                if (null != holder.callback) {
                    holder.callback.enqueueResponse(call, response);
                }
            } else {
                // The decoded message is followed by the HTTP status code; for example, a 404
                // reply yields the message with 404 appended.
                Exception exception = new Exception(StringDecoder.decode("", "") + response.code());
                if (null != holder.callback) {
                    holder.callback.postFailure(call, exception);
                    // The callback only receives the exception here, so the error response body is
                    // closed in this method.
                    if (null != response.body()) {
                        response.body().close();
                    }
                }
            }
        }
    }
}
