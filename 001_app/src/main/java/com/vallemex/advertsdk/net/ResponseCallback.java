package com.vallemex.advertsdk.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/** An OkHttp response handler: parses the body off the main thread, delivers on the main thread. */
public abstract class ResponseCallback<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract T parseResponse(Call call, Response response) throws IOException;

    public abstract void onSuccess(T result);

    public abstract void onError(Call call, Exception e);

    public void enqueueResponse(final Call call, Response response) {
        try {
            final T result = parseResponse(call, response);
            MAIN.post(() -> onSuccess(result));
        } catch (Exception e) {
            postFailure(call, e);
        } finally {
            response.close();
        }
    }

    public void postFailure(final Call call, final Exception e) {
        MAIN.post(() -> onError(call, e));
    }
}
